/*
 * Registers a custom work-item widget in the configuration files of KIE projects. It appends an
 * MVEL entry to WorkDefinitions.wid, a work-item-handler element to kie-deployment-descriptor.xml,
 * and a provided-scope dependency to pom.xml. The Maven coordinates come from pom.properties
 * inside an uploaded jar stored at <jboss.home.dir>/widget_binary/<jar_reference_id>;
 * addWidgetAsMavenDependency also copies that jar and its embedded pom into a local Maven
 * repository. addWidgetToRepository lists a customer's projects over REST, clones each Git
 * repository, edits every matching file under the project folder and commits and pushes it.
 * updateWidDescriptorPom replays database-stored widgets into one project, and
 * addWidgetConftoServer seeds server-side files from classpath templates before editing them.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.crypto.TokenManager;
import com.taldavel.iap.common.db.accessor.DynamicWidgetAccessor;
import com.taldavel.iap.common.db.domain.DynamicWidget;
import com.taldavel.iap.common.git.GitServices;
import com.taldavel.iap.common.git.WorkbenchRepo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.SystemDefaultCredentialsProvider;
import org.drools.core.util.ConfFileUtils;
import org.jbpm.util.WidMVELEvaluator;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WidgetHandler {
  private static final Logger LOGGER = LoggerFactory.getLogger(WidgetHandler.class);
  /**
   * Indent amount used only by addWidgetDependencyToPom; the two other XML writers in this class
   * hard-code "4".
   */
  private String indent = "2";

  /**
   * Parses the descriptor at kieRepoPath, adds one work-item-handler under the first
   * work-item-handlers element and writes the whole document back over the same file. kieParams
   * must hold widgetClass and widgetName: a null class fails at endsWith, and a missing name fails
   * at toString. A descriptor without work-item-handlers gives a null element, which fails at
   * appendChild. No check is made for a handler with the same name, so calling this twice adds two
   * entries. Checked exceptions are logged and rethrown unchanged.
   */
  public static void kieXmlModification(String kieRepoPath, JSONObject kieParams)
      throws SAXException, ParserConfigurationException, IOException, TransformerException {
    File xmlFile = new File(kieRepoPath);
    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    String classname = (String) kieParams.get("widgetClass");
    try {
      // do not resolve external entities
      dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbFactory.setExpandEntityReferences(false);
      DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

      Document doc = dBuilder.parse(xmlFile);

      // Merges adjacent text nodes so the tree is in a uniform state before new elements are
      // added.
      doc.getDocumentElement().normalize();
      Element dataTag = doc.getDocumentElement();
      // getElementsByTagName searches the whole tree in document order, so this takes the first
      // match at any depth, not only a direct child of the root.
      Element workitemhandlers = (Element) dataTag.getElementsByTagName("work-item-handlers").item(0);
      Element workitemhandler = doc.createElement("work-item-handler");
      workitemhandlers.appendChild(workitemhandler);

      Element resolver = doc.createElement("resolver");
      workitemhandler.appendChild(resolver);
      // The "mvel" resolver makes the runtime evaluate the identifier text as an MVEL expression
      // that constructs the handler.
      resolver.setTextContent("mvel");

      // adding identifier
      Element identifier = doc.createElement("identifier");
      workitemhandler.appendChild(identifier);
      // Avoids doubled parentheses: "pkg.EmailHandler" becomes "new pkg.EmailHandler()", and
      // "pkg.EmailHandler()" becomes "new pkg.EmailHandler()" as well.
      if (!classname.endsWith("()")) {
        identifier.setTextContent("new " + classname + "()");
      } else {
        identifier.setTextContent("new " + classname);
      }



      // adding parameters
      Element parameters = doc.createElement("parameters");
      // Left empty, so no constructor parameters are declared for the handler.
      workitemhandler.appendChild(parameters);

      // adding name
      Element name = doc.createElement("name");
      workitemhandler.appendChild(name);
      name.setTextContent(kieParams.get("widgetName").toString());

      doc.getDocumentElement().normalize();

      // save the file
      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      transformerFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
      Transformer transformer = transformerFactory.newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
      DOMSource source = new DOMSource(doc);
      // Writes to the same path that was parsed, replacing the file; the whole document is
      // re-serialized, so the layout of untouched parts can change with the indent settings.
      StreamResult result = new StreamResult(new File(kieRepoPath));
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");

      transformer.transform(source, result);

      LOGGER.info("XML file updated successfully");

    } catch (SAXException se) {
      LOGGER.error("Error occoured while storing deployment descriptor xml file. ", se);
      throw se;
    } catch (ParserConfigurationException pce) {
      LOGGER.error("Error occoured while parsing deployment descriptor configuration xml file. ", pce);
      throw pce;
    } catch (IOException ioex) {
      LOGGER.error("IOError occoured while storing deployment descriptor xml file. ", ioex);
      throw ioex;
    } catch (TransformerException te) {
      LOGGER.error("Error occoured while storing deployment descriptor configuration xml file. ", te);
      throw te;
    }

  }

  /**
   * Reads the coordinates from the uploaded jar and appends a provided-scope dependency to the
   * first dependencies element of the pom at kieRepoPath, overwriting that file. Unlike
   * addWidgetDependencyToPom, it does not first check that the file or the dependencies element
   * exists. getGAV failures surface as IOException before any parsing starts.
   */
  public static void pomXmlModification(JSONObject kieParams, String kieRepoPath)
      throws SAXException, ParserConfigurationException, IOException, TransformerException {

    File xmlFile = new File(kieRepoPath);
    WidgetHandler mWidgetHandler = new WidgetHandler();
    String jarReferenceId = kieParams.get("jar_reference_id").toString();
    String groupid = null;
    String artifactid = null;
    String ver = null;

    File tmpDestFile = new File(
        System.getProperty("jboss.home.dir") + File.separator + "widget_binary" + File.separator + jarReferenceId);
    Dependency maindependency = mWidgetHandler.getGAV(tmpDestFile);
    // Coordinates are taken all together or not at all; if any one is missing, all three stay null
    // and setTextContent(null) leaves the new elements empty.
    if (null != maindependency.artifactId && null != maindependency.groupId && null != maindependency.version) {
      groupid = maindependency.groupId;
      artifactid = maindependency.artifactId;
      ver = maindependency.version;
    }

    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    try {
      // do not resolve external entities
      dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbFactory.setExpandEntityReferences(false);
      DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
      Document doc = dBuilder.parse(xmlFile);

      doc.getDocumentElement().normalize();
      Element dataTag = doc.getDocumentElement();


      Element dependencies = (Element) dataTag.getElementsByTagName("dependencies").item(0);
      Element dependency = doc.createElement("dependency");
      dependencies.appendChild(dependency);

      // adding groupid
      Element groupId = doc.createElement("groupId");
      dependency.appendChild(groupId);
      groupId.setTextContent(groupid);

      // adding artifactid
      Element artifactId = doc.createElement("artifactId");
      dependency.appendChild(artifactId);
      artifactId.setTextContent(artifactid);

      // adding version
      Element version = doc.createElement("version");
      version.setTextContent(ver);
      dependency.appendChild(version);

      // adding scope
      Element nScope = doc.createElement("scope");
      nScope.appendChild(doc.createTextNode("provided"));
      dependency.appendChild(nScope);

      doc.getDocumentElement().normalize();

      // save the file
      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      transformerFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
      Transformer transformer = transformerFactory.newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
      DOMSource source = new DOMSource(doc);
      StreamResult result = new StreamResult(new File(kieRepoPath));
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");

      transformer.transform(source, result);

      LOGGER.info("XML file updated successfully");

    } catch (SAXException se) {
      LOGGER.error("Error occoured while storing pom xml file. ", se);
      throw se;
    } catch (ParserConfigurationException pce) {
      LOGGER.error("Error occoured while parsing pom xml file. ", pce);
      throw pce;
    } catch (IOException ioex) {
      LOGGER.error("IOError occoured while storing pom xml file. ", ioex);
      throw ioex;
    } catch (TransformerException te) {
      LOGGER.error("Error occoured while storing pom xml file. ", te);
      throw te;
    }

  }

  /**
   * Builds the widget's entry from widObject (name, parameters, results, displayName, category,
   * plus a fixed icon), rewrites it from JSON into MVEL list-and-map syntax and splices it in as
   * the last element of the top-level list in the .wid file. A name that already exists, in any
   * letter case, raises IllegalStateException before anything is written. I/O failures are wrapped
   * in UncheckedIOException, so callers see them only as runtime exceptions.
   */
  public static void addWorkDefinitions(String widFilePath, JSONObject widObject) {

    JSONObject obj = new JSONObject();
    String widgetName = widObject.get("widgetName").toString();
    obj.put("name", widObject.get("widgetName"));
    obj.put("parameters", widObject.get("parameters"));
    obj.put("results", widObject.get("results"));
    obj.put("displayName", widObject.get("widgetDisplayName"));
    obj.put("icon", "defaultlogicon.gif");
    obj.put("category", widObject.get("widgetCategory"));

    try {
      if (widgetNotExists(widFilePath, widObject.get("widgetName").toString())) {
        // JSON braces become MVEL brackets, and MVEL reads ["k":v] as a map. For example,
        // {"name":"Email","parameters":{"to":"String"}} turns into
        // ["name":"Email","parameters":["to":new StringDataType()]] once the type names below are
        // replaced. Key order follows the JSONObject's own iteration order. The replacement is
        // plain text, so it also acts on braces inside any value.
        String newObj = obj.toString().replace("{", "[");
        newObj = newObj.replace("}", "]");

        // Only the exact quoted, capitalized type names are turned into data-type constructors;
        // any other type string stays a quoted literal.
        newObj = newObj.replace("\"String\"", "new StringDataType()");
        newObj = newObj.replace("\"Boolean\"", "new BooleanDataType()");

        newObj = newObj.replace("\"Enum\"", "new EnumDataType()");
        newObj = newObj.replace("\"Float\"", "new FloatDataType()");
        newObj = newObj.replace("\"Integer\"", "new IntegerDataType()");

        newObj = newObj.replace("\"List\"", "new ListDataType()");
        newObj = newObj.replace("\"Object\"", "new ObjectDataType()");
        newObj = newObj.replace("\"Undefined\"", "new UndefinedDataType()");

        String content = ConfFileUtils.URLContentsToString(new URL("file:///" + widFilePath));

        StringBuilder modifiedStr = new StringBuilder();
        // Keeps everything before the last ']', which closes the top-level list, then adds a
        // comma, the new entry and a fresh closing bracket. For example, "[ [a] ]" becomes "[ [a]
        // ,\n[new]\n]". The file must contain at least one ']'; otherwise lastIndexOf returns -1
        // and substring throws.
        modifiedStr.append(content.substring(0, content.lastIndexOf(']')));
        modifiedStr.append(",");
        modifiedStr.append("\n");
        modifiedStr.append(newObj);
        modifiedStr.append("\n");
        modifiedStr.append("]");

        // FileWriter truncates the file and writes in the platform default charset.
        try (FileWriter fw = new FileWriter(widFilePath); BufferedWriter bw = new BufferedWriter(fw)) {
          bw.write(modifiedStr.toString());
        }
      } else {
        // Not caught below; it propagates to the callers, which rethrow IllegalStateException
        // rather than returning false.
        throw new IllegalStateException("Widget with " + widgetName + " already exists.");
      }
    } catch (MalformedURLException e) {
      LOGGER.error("Exception occured while adding widget in workdefiniton file", e);
      throw new UncheckedIOException(e);

    } catch (IOException ioex) {
      LOGGER.error("Exception occured while adding widget in workdefiniton file", ioex);
      throw new UncheckedIOException(ioex);
    }
  }

  /**
   * Evaluates the whole .wid file as an MVEL expression, expecting a list of maps, and returns
   * true only when no entry has a name equal to widgetName ignoring case. For example, an existing
   * "email" blocks a new "Email". Null entries and entries without a name are skipped. A file that
   * does not evaluate to a list fails with a ClassCastException.
   */
  private static boolean widgetNotExists(String repoWidFilePath, String widgetName)
      throws IOException {

    try (FileReader fr = new FileReader(new File(repoWidFilePath));) {
      String widContent = IOUtils.toString(fr);
      List<Map<String, Object>> widList = (List<Map<String, Object>>) WidMVELEvaluator.eval(widContent);
      List<Map<String, Object>> transactionIds = widList.stream()
          .filter(t -> t != null && t.get("name") != null && widgetName.equalsIgnoreCase(t.get("name").toString()))
          .collect(Collectors.toList());
      return transactionIds.isEmpty();
    }

  }

  /**
   * Makes sure the directory at confFilepath exists, creates WorkDefinitions.wid and
   * kie-deployment-descriptor.xml from classpath templates the first time, and then appends the
   * widget to both. The descriptor template is read from the resource
   * "kie-wb-deployment-descriptor.xml", which is not the same name as the target file. XML and I/O
   * errors return false. A duplicate widget name throws IllegalStateException out of this method;
   * in that case the descriptor has not been touched yet, because the .wid step runs first.
   */
  public boolean addWidgetConftoServer(JSONObject kieParams, String confFilepath) {

    File workdef = new File(confFilepath + '/' + "WorkDefinitions.wid");
    File kieXml = new File(confFilepath + '/' + "kie-deployment-descriptor.xml");
    new File(confFilepath + '/' + "pom.xml");

    InputStream widStream = getClass().getClassLoader().getResourceAsStream("WorkDefinitions.wid");
    InputStream kieStream = getClass().getClassLoader().getResourceAsStream("kie-wb-deployment-descriptor.xml");
    File confDir = new File(confFilepath);
    boolean isFileCreated = false;
    FileOutputStream widfos = null;
    FileOutputStream kiefos = null;
    FileOutputStream pomfos = null;

    try {
      if (confDir.exists()) {
        LOGGER.info("Configuration folder for this customer already exists ");
      } else {

        boolean isConfDirCreated = confDir.mkdirs();
        LOGGER.info("Configuration folder for this customer is created", isConfDirCreated);
      }

      if (!workdef.exists()) {
        // createNewFile returns false if the file appeared after the exists check. In that case
        // only an error is logged, the widget is not added to this file, and the method can still
        // return true.
        isFileCreated = workdef.createNewFile();

        if (isFileCreated) {

          widfos = new FileOutputStream(workdef);
          // The template must be copied before addWorkDefinitions runs, because that method needs
          // the template's closing ']' to splice into.
          IOUtils.copy(widStream, widfos);
          addWorkDefinitions(workdef.getAbsolutePath(), kieParams);
        } else {
          LOGGER.error("Unable to create workdefinition file in server");
        }
      } else {
        addWorkDefinitions(workdef.getAbsolutePath(), kieParams);
        LOGGER.info(formatString("File {0} not exists in {1} ", new Object[] { "WorkDefinitions.wid" }));
      }
      if (!kieXml.exists()) {
        isFileCreated = kieXml.createNewFile();

        if (isFileCreated) {

          kiefos = new FileOutputStream(kieXml);
          IOUtils.copy(kieStream, kiefos);
          kieXmlModification(kieXml.getAbsolutePath(), kieParams);
        } else {
          LOGGER.error("Unable to create kie deployment descriptor file in server");
        }
      } else {
        kieXmlModification(kieXml.getAbsolutePath(), kieParams);
        LOGGER.info("File {0} not exists in {1} ", new Object[] { "kie-deployment-descriptor.xml" });
      }
    } catch (IllegalStateException ise) {
      LOGGER.error("Exception occured while adding config files to server", new Object[] { ise.getMessage() }, ise);
      throw ise;
    } catch (ParserConfigurationException pe) {
      LOGGER.error("Exception occured while adding config files to server", new Object[] { pe.getMessage() }, pe);
      return false;
    } catch (TransformerException te) {
      LOGGER.error("Exception occured while adding config files to server", new Object[] { te.getMessage() }, te);
      return false;
    } catch (SAXException se) {
      LOGGER.error("Exception occured while adding config files to server", new Object[] { se.getMessage() }, se);
      return false;
    } catch (IOException ioex) {
      LOGGER.error("Exception occured while adding config files to server", new Object[] { ioex.getMessage() }, ioex);
      return false;
    } finally {

      // Closes the streams in order; an IOException on one close skips the closes after it.
      try {
        if (widStream != null) {
          widStream.close();
        }
        if (kieStream != null) {
          kieStream.close();
        }
        if (widfos != null) {
          widfos.close();
        }
        if (kiefos != null) {
          kiefos.close();
        }
      } catch (IOException ioex) {
        LOGGER.error("Exception occured while trying to close the stream", new Object[] { ioex.getMessage() }, ioex);
      }

    }
    return true;
  }

  /**
   * Registers basic credentials scoped to this host and port only. The port must parse as an int,
   * or NumberFormatException is thrown.
   */
  public static HttpClient getHttpClient(String host, String port, String username, String password) {
    CredentialsProvider credentialsProvider = new SystemDefaultCredentialsProvider();
    credentialsProvider.setCredentials(new AuthScope(host, Integer.parseInt(port)),
        new UsernamePasswordCredentials(username, password));
    return HttpClientBuilder.create().setDefaultCredentialsProvider(credentialsProvider).build();
  }

  /**
   * Fetches the customer's project list from the workbench REST API, sending both an ApiKey header
   * with a freshly generated ID token and basic credentials. For each project it clones the
   * repository, adds the widget through addWidgetToBusinessService, and commits and pushes when
   * that call reports a change. The method returns true only if every project was updated; a
   * failed push is logged but does not change the result. Any exception returns false, and
   * projects already pushed before the failure stay pushed.
   */
  public boolean addWidgetToRepository(String customer, JSONObject kieParams) {

    boolean result = true;
    boolean pushRepo = false;
    boolean isUpdated = true;
    GitServices services = null;
    try {
      WorkbenchConfiguration workbenchConfiguration = CachedConfig.getInstance().getEngineDetails(customer);

      StringBuilder projectURL = new StringBuilder();
      projectURL.append(workbenchConfiguration.getProperty("protocol") + "://");
      projectURL.append(workbenchConfiguration.getProperty("host") + ":" + workbenchConfiguration.getProperty("port"));
      projectURL.append("/automation");
      projectURL.append("/rest");
      projectURL.append("/spaces");
      projectURL.append("/" + customer);
      projectURL.append("/projects");
      LOGGER.info("Fetching project details for customer {} with URL {} ", customer, projectURL);
      HttpGet httpget = new HttpGet(projectURL.toString());
      TokenManager tokenManager = TokenManager.getInstance();
      String token = tokenManager.generateIdToken();
      httpget.setHeader("ApiKey", token);

      HttpClient client = getHttpClient(workbenchConfiguration.getProperty("host"),
          workbenchConfiguration.getProperty("port"), workbenchConfiguration.getProperty("username"),
          workbenchConfiguration.getProperty("password"));

      StringBuilder output;
      try {
        HttpResponse response = client.execute(httpget);

        // The body is read completely inside the try block, before the finally block closes the
        // client and its connection.
        try (BufferedReader br = new BufferedReader(new InputStreamReader((response.getEntity().getContent())))) {
          output = new StringBuilder("");
          String line;
          while ((line = br.readLine()) != null) {
            output.append(line);
          }
        }
      } finally {
        HttpClientUtils.closeQuietly(client);
      }
      // Expects a JSON array of objects that each have a "name"; any other shape fails with a
      // ClassCastException or NullPointerException, which the generic catch turns into false.
      JSONArray projJsonArr = (JSONArray) new JSONParser().parse(output.toString());
      for (int idx = 0; idx < projJsonArr.size(); idx++) {
        JSONObject projJson = (JSONObject) projJsonArr.get(idx);
        WorkbenchRepo wbRepo = WorkbenchRepo.build(customer, projJson.get("name").toString());
        services = DbUtil.getGitServicesObj(wbRepo);
        services.cloneRepo();
        LOGGER.info("wbRepo :{}", wbRepo);
        LOGGER.info(formatString("Adding {0}  Widget to {1} - Project {2}",
            new Object[] { kieParams.get("widgetName"), projJson.get("name"), projJson.get("name") }));
        // The project name serves as both the business-service folder and the project name.
        boolean projectUpdated = addWidgetToBusinessService(projJson.get("name").toString(),
            projJson.get("name").toString(), kieParams);
        // A single false makes the overall result false, but the loop still processes the
        // remaining projects; for example, true, false, true gives false.
        isUpdated &= projectUpdated;
        if (projectUpdated) {
          pushRepo =
              services.commitAndPushRepo("Pushing the new widget changes to repository: " + projJson.get("name")
                  .toString());
          LOGGER.info("Push status of repository{}, status : {}", projJson.get("name"), pushRepo ? "Success" : "Failed");
          result = true;
        }
      }
      // An empty project array leaves isUpdated true, so the method reports success without
      // touching any repository.
      result = isUpdated;

    } catch (IllegalStateException ise) {
      LOGGER.error("Unable to add new widgets to IAP. Message: " + ise.getMessage(), ise);
      result = false;
    } catch (IOException e) {
      result = false;
      LOGGER.error("IOError. Unable to add new widgets to IAP. Message: " + e.getMessage(), e);
    } catch (ParseException e) {
      result = false;
      LOGGER.error("Unable to load existing widgets and their WorkDefinition file. Message: " + e.getMessage(), e);
    } catch (Exception e) {
      result = false;
      LOGGER.error("Unknown error while trying to create widgets. Message: " + e.getMessage(), e);
    }

    return result;
  }

  /**
   * Works on <git.repository.path>/<bServiceName>; if that folder is missing, it returns false
   * without changing anything. It updates every .wid and descriptor file found, and then adds the
   * Maven dependency. A failed dependency step is only logged, and the method still returns true.
   * A duplicate widget is rethrown, while XML and I/O errors return false; files already edited
   * before the failure keep their changes.
   */
  public static boolean addWidgetToBusinessService(String bServiceName, String projectName, JSONObject kieParams) {
    JSONObject repoObject = ConfigManager.getConfig("orchestratorgitrepository");
    String parentPath = repoObject.get("git.repository.path").toString();
    File projectRoot = new File(parentPath, bServiceName);
    if (projectRoot.exists() && projectRoot.isDirectory()) {
      try {
        updateWidAndDescriptorFile(projectRoot, bServiceName, kieParams);
        if (!addWidgetAsMavenDependency(kieParams.get("jar_reference_id").toString(), projectName)) {
          LOGGER.info("Unable to add widget as maven dependency. Business Service Name: [{}] . ", projectName);
        }
        return true;

      } catch (IllegalStateException ise) {
        LOGGER.error("Error while adding widget in repository", new Object[] { projectName, bServiceName,
            ise.getMessage() }, ise);
        throw ise;
      } catch (ParserConfigurationException pe) {
        LOGGER.error("Error while adding widget in repository", new Object[] { projectName, bServiceName,
            pe.getMessage() }, pe);
        return false;
      } catch (TransformerException te) {
        LOGGER.error("Error while adding widget in repository", new Object[] { projectName, bServiceName,
            te.getMessage() }, te);
        return false;
      } catch (IOException ioex) {
        LOGGER.error("Error while adding widget in repository", new Object[] { projectName, bServiceName,
            ioex.getMessage() }, ioex);
        return false;
      } catch (SAXException se) {
        LOGGER.error("Error while adding widget in repository", new Object[] { projectName, bServiceName,
            se.getMessage() }, se);
        return false;
      }
    }
    return false;
  }

  /**
   * Updates all matching .wid files first and all descriptors afterwards. A duplicate name in any
   * .wid file therefore aborts the method before any descriptor is changed, but .wid files
   * processed earlier keep the new entry.
   */
  private static void updateWidAndDescriptorFile(File projectRoot, String bServiceName, JSONObject kieParams)
      throws SAXException, TransformerException, ParserConfigurationException, IOException {
    List<File> mWorkDefenitionFiles = searchFile(projectRoot, "WorkDefinitions.wid");
    List<File> mKieDeploymentDescriptorFiles = searchFile(projectRoot, "kie-deployment-descriptor.xml");
    for (File mWorkDefenitionFile : mWorkDefenitionFiles) {
      if (null != mWorkDefenitionFile) {
        addWorkDefinitions(mWorkDefenitionFile.getAbsolutePath(), kieParams);
      } else {
        LOGGER.info(formatString("File {0} not exists in {1} ", new Object[] { "WorkDefinitions.wid", bServiceName }));
      }
    }
    for (File mKieDeploymentDescriptorFile : mKieDeploymentDescriptorFiles) {
      if (null != mKieDeploymentDescriptorFile) {
        kieXmlModification(mKieDeploymentDescriptorFile.getAbsolutePath(), kieParams);
      } else {
        LOGGER.info(formatString("File {0} not exists in {1} ", new Object[] { "kie-deployment-descriptor.xml",
            bServiceName }));
      }
    }
  }

  /**
   * Add Jar as a dependency, destination will be .m2 folder for respective jar. For each business service maven
   * dependency will be added including dynamic widget
   *
   * @param jarReferenceId
   *          - Reference id of the uploaded widget jar
   * @param bsName
   *          - Business Service Name
   * @return boolean value
   */
  public static boolean addWidgetAsMavenDependency(String jarReferenceId, String bsName) {

    WidgetHandler mWidgetHandler = new WidgetHandler();
    File tmpDestFile = new File(
        System.getProperty("jboss.home.dir") + File.separator + "widget_binary" + File.separator + jarReferenceId);

    // A missing jar raises FileNotFoundException here, and the catch below turns it into false.
    // This stream is kept open and copied into the repository later.
    try (InputStream fis = new FileInputStream(tmpDestFile)) {

      // getGAV opens the jar separately through JarFile, so fis is still at its first byte when it
      // is copied.
      Dependency dependency = mWidgetHandler.getGAV(tmpDestFile);

      if (null != dependency.artifactId && null != dependency.groupId && null != dependency.version) {
        // The project pom is edited before the jar is copied, so if a later step fails, the pom
        // already references an artifact that may not be in the local repository.
        String pomFile = Util.getBaseRepoLocation() + bsName + "/pom.xml";
        boolean pomUpdated = mWidgetHandler.addWidgetDependencyToPom(pomFile, dependency.groupId, dependency.artifactId,
            dependency.version);
        if (pomUpdated) {
          // The configured directory is joined by plain concatenation, so it must end with a
          // separator. For example, m2 "/r/", groupId "org.x.w", artifactId "widget" and version
          // "1.0" give /r/org/x/w/widget/1.0/widget-1.0.jar.
          String m2Repodir = Util.getOrDefault(ConfigManager.getConfig("orchestratorgitrepository"),
              "m2.local.repository.home",
              System.getProperty("user.home") + "/.m2/repository/");
          File libraryPath = new File(m2Repodir + dependency.groupId.replace(".", File.separator) + File.separator
              + dependency.artifactId + File.separator + dependency.version);

          // Compares canonical paths, which resolve ".." and symlinks, so coordinates such as a
          // version of "../../x" cannot place files outside the repository. Path.startsWith
          // compares whole name elements, so /r2 does not count as inside /r.
          if (!isInsideDirectory(new File(m2Repodir), libraryPath)
              || !isInsideDirectory(libraryPath,
                  new File(libraryPath, dependency.artifactId + "-" + dependency.version + ".jar"))
              || !isInsideDirectory(libraryPath,
                  new File(libraryPath, dependency.artifactId + "-" + dependency.version + ".pom"))) {
            LOGGER.warn("GAV details of attached jar file resolve outside the Maven Repository. Location - [{}]",
                libraryPath.getAbsoluteFile());
            return false;
          }

          LOGGER.info("M2Repo Library Path: {} ", libraryPath.getAbsoluteFile());

          if (!libraryPath.exists()) {
            boolean isLibDirCreated = libraryPath.mkdirs();
            LOGGER.info("M2Repo library directory status ", isLibDirCreated);
          }
          try (
              OutputStream fos = new FileOutputStream(
                  new File(libraryPath, dependency.artifactId + "-" + dependency.version + ".jar"));) {

            LOGGER.info("Copying JAR file to Maven Repository. Location - [{}]",
                libraryPath.getAbsoluteFile() + dependency.artifactId + "-" + dependency.version
                    + ".jar");
            // IOUtils.copy returns -1 only when more than Integer.MAX_VALUE bytes were copied, so
            // the else branch runs for jars over about 2 GB, even though they were fully written.
            int byteCopied = IOUtils.copy(fis, fos);
            if (byteCopied != -1) {
              File mvnPOMFile = new File(libraryPath, dependency.artifactId + "-" + dependency.version + ".pom");
              LOGGER.info("Copying pom file to Maven Repository. Location - [{}]",
                  libraryPath.getAbsoluteFile() + dependency.artifactId + "-"
                      + dependency.version + ".pom");
              // Overwrites any existing .pom with the pom.xml text taken from the jar (append is
              // false).
              FileUtils.writeStringToFile(mvnPOMFile, dependency.pom, Charset.defaultCharset(), false);
              LOGGER.info("Copied groupID {} artifactId {} version {} jar and pom to Maven Repository",
                  dependency.groupId, dependency.artifactId, dependency.version);
              return true;
            } else {
              LOGGER.info("Failed to copy JAR file to Maven Repository (Returning False). Location - [{}]",
                  libraryPath.getAbsoluteFile() + dependency.artifactId + "-"
                      + dependency.version + ".jar");
              return false;
            }
          }
        } else {
          LOGGER.warn("Unable to read GAV details from attached jar file");
          return false;
        }
      } else {
        LOGGER.warn("Unable to read GAV details from attached jar file");
        return false;
      }

    } catch (IOException ex) {
      LOGGER.error("Unable to create maven dependency for project {} ", bsName, ex);
      return false;
    }
  }

  /**
   * Appends a provided-scope dependency to the first dependencies element in document order and
   * rewrites the pom in place. If a dependencyManagement block comes first, its dependencies
   * element is the one chosen. It returns false when the file is missing, when there is no
   * dependencies element, or on any parse or write error. Existing entries are not checked, so
   * repeated calls add duplicates.
   */
  protected boolean addWidgetDependencyToPom(String strPOMLoc, String groupID, String artifactID, String version) {
    File pom = new File(strPOMLoc);
    if (!pom.exists()) {
      LOGGER.error("pom.xml file doesn't exists in {}", pom.getAbsoluteFile());
      return false;
    }
    LOGGER.info("Found POM.xml file at {}", pom);
    LOGGER.info("Adding dependency in pom.xml with groupID : {}, artifactID : {}, version : {}", groupID, artifactID,
        version);
    try {
      DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
      // do not resolve external entities
      dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbFactory.setExpandEntityReferences(false);
      DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
      Document doc = dBuilder.parse(pom);
      doc.getDocumentElement().normalize();

      NodeList nList = doc.getElementsByTagName("dependencies");
      Node node = nList.item(0);
      if (null != node) {
        // Add New Node
        Element dependency = doc.createElement("dependency");
        // Set Group ID
        Element grpID = doc.createElement("groupId");
        grpID.appendChild(doc.createTextNode(groupID));
        dependency.appendChild(grpID);
        // Set Artifact ID
        Element nArtifactID = doc.createElement("artifactId");
        nArtifactID.appendChild(doc.createTextNode(artifactID));
        dependency.appendChild(nArtifactID);
        // Set Version
        Element nVersion = doc.createElement("version");
        nVersion.appendChild(doc.createTextNode(version));
        dependency.appendChild(nVersion);

        Element nScope = doc.createElement("scope");
        nScope.appendChild(doc.createTextNode("provided"));
        dependency.appendChild(nScope);

        node.appendChild(dependency);

        DOMSource source = new DOMSource(doc);
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        transformerFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
        Transformer transformer = transformerFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", indent);
        StreamResult result = new StreamResult(pom);
        transformer.transform(source, result);
        return true;
      } else {
        LOGGER.error("<dependencies> element is missing in pom.xml file. {}", pom.getAbsoluteFile());
        return false;
      }

    } catch (ParserConfigurationException | IOException | SAXException | TransformerException ex) {
      LOGGER.error("Parser Configuration Exception occurred while adding dependency to pom.xml. {} ", ex.getMessage(),
          ex);
      return false;
    }
  }

  /**
   * Loads the customer's widgets from the database and, for each one, updates the project's .wid
   * and descriptor files and adds its jar as a pom dependency; unlike addWidgetAsMavenDependency,
   * it copies nothing into the Maven repository. The rebuilt kieParams has no parameters or
   * results, so those keys are written as null in each .wid entry. It stops at the first pom
   * failure and returns false, keeping the edits already made. A widget name already present in a
   * .wid file throws IllegalStateException.
   */
  public boolean updateWidDescriptorPom(String customerName, String businessService)
      throws SAXException, ParserConfigurationException, IOException, TransformerException {
    JSONObject repoObject = ConfigManager.getConfig("orchestratorgitrepository");
    String parentPath = repoObject.get("git.repository.path").toString();

    File projectRoot = new File(parentPath, businessService);
    DynamicWidgetAccessor dynamicWidgetAccessor = new DynamicWidgetAccessor();
    List<DynamicWidget> dynamicWidgets = new ArrayList<>();

    if (null != customerName) {
      dynamicWidgets = dynamicWidgetAccessor.getWidgetList(customerName);
    } else {
      LOGGER.warn("Customer name is null here. Dynamic widgets will not be available.");
    }

    // A null customer name leaves the list empty, so this returns true without changing anything.
    if (0 == dynamicWidgets.size()) {
      LOGGER.info("No dynamic widget found for customer : {}", customerName);
      return true;
    }
    for (DynamicWidget dynamicWidget : dynamicWidgets) {
      JSONObject kieParams = new JSONObject();
      kieParams.put("widgetType", dynamicWidget.getWidgetType());
      kieParams.put("widgetName", dynamicWidget.getWidgetName());
      kieParams.put("widgetDisplayName", dynamicWidget.getWidgetDisplayName());
      kieParams.put("widgetClass", dynamicWidget.getWidgetClass());
      kieParams.put("widgetCategory", dynamicWidget.getWidgetCategory());
      kieParams.put("jar_reference_id", dynamicWidget.getJarRefId());
      updateWidAndDescriptorFile(projectRoot, businessService, kieParams);
      File tmpDestFile = new File(
          System.getProperty("jboss.home.dir") + File.separator + "widget_binary" + File.separator + dynamicWidget
              .getJarRefId());
      // Called on this instance, because Dependency is an inner class that needs an enclosing
      // WidgetHandler.
      Dependency dependency = getGAV(tmpDestFile);

      String pomFile = Util.getBaseRepoLocation() + businessService + "/pom.xml";
      boolean pomUpdated = addWidgetDependencyToPom(pomFile, dependency.groupId, dependency.artifactId,
          dependency.version);
      if (!pomUpdated) {
        LOGGER.warn("Unable to read GAV details from attached jar file");
        return false;
      }

    }

    return true;
  }

  /**
   * MessageFormat replaces {n} with args[n] and leaves placeholders with no matching argument
   * unchanged; single quotes in the pattern are treated as escapes.
   */
  private static String formatString(String message, Object[] args) {
    return MessageFormat.format(message, args);
  }

  /**
   * Canonicalizes both files, resolving ".." and symlinks, and then tests whether the target
   * begins with the whole base path. For example, base /m2 and target /m2/../etc resolve to /etc,
   * giving false. Equal paths give true.
   */
  private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
    Path basePath = baseDir.getCanonicalFile().toPath();
    Path targetPath = target.getCanonicalFile().toPath();
    return targetPath.startsWith(basePath);
  }

  /**
   * Walks the whole tree under location recursively, hidden folders included, and collects every
   * file whose name ends with fileToSearch, so a file named "MyWorkDefinitions.wid" matches as
   * well. It returns an empty list when nothing matches, and a walk failure becomes an
   * UncheckedIOException.
   */
  private static List<File> searchFile(File location, String fileToSearch) {
    Path dir = location.toPath();
    Path rootPath = Paths.get(dir.toAbsolutePath().toString());
    final List<File> resultPath = new ArrayList<>();
    try {
      Files.walkFileTree(rootPath, new SimpleFileVisitor<Path>() {
        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
            throws IOException {
          String fileString = file.getFileName().toString();
          if (fileString.endsWith(fileToSearch)) {
            LOGGER.info("Found WorkDefinition file at {} location." + file.toAbsolutePath());
            resultPath.add(file.toFile());
            return FileVisitResult.CONTINUE;
          }
          return FileVisitResult.CONTINUE;
        }
      });
    } catch (IOException e) {
      LOGGER.error("Exception occured while searching file ", e.getMessage(), e);
      throw new UncheckedIOException(e);

    }

    return resultPath;
  }

  /**
   * Scans every file entry in the jar. An entry ending in pom.properties (ignoring case) sets all
   * three coordinates, even to null if keys are missing; an entry ending in pom.xml sets the raw
   * pom text. When the jar bundles several such files, the last one in entry order wins. Fields
   * stay null when no match is found, and any failure, including an unreadable jar, is rethrown as
   * IOException with the cause attached.
   */
  public final Dependency getGAV(File jarFile) throws IOException {
    Dependency dependency = new Dependency();
    try (JarFile jar = new JarFile(jarFile)) {
      for (Enumeration enumEntries = jar.entries(); enumEntries.hasMoreElements();) {
        JarEntry file = (JarEntry) enumEntries.nextElement();
        if (file.isDirectory()) { // we are only interested in files
          continue;
        }

        if (file.getName().toLowerCase().endsWith("pom.properties")) {
          Properties props = new Properties();

          // This stream is not closed explicitly; closing the JarFile closes every stream obtained
          // from it.
          props.load(jar.getInputStream(file));
          dependency.artifactId = props.getProperty("artifactId");
          dependency.groupId = props.getProperty("groupId");
          dependency.version = props.getProperty("version");
          LOGGER.info("Found Widget POM.PROPERTIES. POM Details : " + dependency);

        } else if (file.getName().toLowerCase().endsWith("pom.xml")) {
          dependency.pom = IOUtils.toString(jar.getInputStream(file), Charset.defaultCharset());
          LOGGER.info("Found Widget pom.xml. POM Details : " + dependency.pom);

        }
      }
    } catch (Exception e) {
      LOGGER.error("Exception occured while returning dependency", e);
      throw new IOException("Unable to read dependency from " + jarFile, e);
    }
    return dependency;
  }

  final Dependency getGAV(String jarFile) throws IOException {
    return getGAV(new File(jarFile));
  }

  /**
   * Non-static inner class, so each instance needs an enclosing WidgetHandler; this is why the
   * static methods create one before calling getGAV. getGAV fills the public fields, and toString
   * leaves out the pom text.
   */
  public class Dependency {

    public String groupId;
    public String artifactId;
    public String version;
    public String pom;

    @Override
    public String toString() {
      return "GroupID: " + this.groupId + " ArtifactID: " + this.artifactId + " Version " + this.version;
    }

  }

  /**
   * Returns "groupId#artifactId#version#provided", for example "org.x#widget#1.0#provided". If any
   * coordinate is missing, all three are printed as "null". When the jar cannot be read, the
   * IOException is logged and null is returned.
   */
  public String constructDependency(String jarReferenceId) {

    String pomDependency = null;
    try {
      WidgetHandler mWidgetHandler = new WidgetHandler();
      String groupid = null;
      String artifactid = null;
      String ver = null;
      File tmpDestFile = new File(System.getProperty("jboss.home.dir") + File.separator + "widget_binary"
          + File.separator + jarReferenceId);

      Dependency maindependency = mWidgetHandler.getGAV(tmpDestFile);
      if (null != maindependency.artifactId && null != maindependency.groupId && null != maindependency.version) {
        groupid = maindependency.groupId;
        artifactid = maindependency.artifactId;
        ver = maindependency.version;
      }

      pomDependency = groupid + "#" + artifactid + "#" + ver + "#provided";
      LOGGER.info("Added dependency:" + pomDependency);
    } catch (IOException e) {
      LOGGER.error("Exception occured while returning dependency", e.getMessage());
    }
    return pomDependency;
  }
}
