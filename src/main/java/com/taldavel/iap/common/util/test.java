/*
 * Turns a sample XML response into JSON: xmltoJsonConversion converts it with org.json, and main
 * re-parses the resulting text with json-simple and reads the response object.
 */
package com.taldavel.iap.common.util;

import java.io.File;

import org.json.JSONException;
import org.json.XML;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class test {

	public synchronized static void m1()
	{

	}
	public synchronized static void m2()
	{

	}
	public static void main(String[] args) {

		String path="C:/Users/jdoe/BitBucket/atomconsole/pom.xml"; 
		File xmlFile = new File(path);


		try {  
			String xmlToJson = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
					+ "<response type=\"SUCCESS\" msg=\"Release id successfully updated.\">\n"
					+ "    <release-id>\n"
					+ "        <artifact-id>PJRepo</artifact-id>\n"
					+ "        <group-id>Acme</group-id>\n"
					+ "        <version>1.5</version>\n"
					+ "    </release-id>\n"
					+ "</response>";

			// If the conversion fails it returns "", which json-simple cannot parse, so the
			// resulting ParseException lands in the catch below and is printed.
			String xmlToJsonOutput =xmltoJsonConversion(xmlToJson);

			JSONParser parser = new JSONParser();

			JSONObject jsonObject = new JSONObject();

			jsonObject= (JSONObject) parser.parse(xmlToJsonOutput);



			JSONObject object = (JSONObject) jsonObject.get("response");



		} catch (Exception e) {
			e.printStackTrace();
		}

	}





	public static String xmltoJsonConversion(String xmlInput) {

		int PRETTY_PRINT_INDENT_FACTOR = 4;

		String jsonPrettyPrintString = "";

		try {

			// org.json maps the root element to a key and puts attributes such as type and msg as
			// keys beside the child elements.
			org.json.JSONObject xmlJSONObj = XML.toJSONObject(xmlInput);

			// Nested levels are indented by four spaces; any exception leaves the empty string to
			// be returned.
			jsonPrettyPrintString = xmlJSONObj.toString(PRETTY_PRINT_INDENT_FACTOR);  

		} catch (JSONException je) {

		}catch (Exception e){

		}

		return jsonPrettyPrintString;

	}
}
