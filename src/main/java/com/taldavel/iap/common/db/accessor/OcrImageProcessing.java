/*
 * Cuts regions out of an encoded image and outlines regions on it, using the position and size
 * held in OCR pattern beans. Every operation decodes the byte array with ImageIO, works on the
 * decoded image, and encodes it again in the format named by the filename's extension.
 * CropAndDrawPattern crops each "image" block from the untouched input and stores it as the
 * template logo, while it outlines every pattern on a copy that builds up across the loop.
 * drawRemovedPattern only does the outlining. The debug flag is read once and shared by all
 * methods.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.CustomLogger;
import com.taldavel.iap.common.db.domain.OCRPatternsBean;
import com.taldavel.iap.common.db.domain.OCRTemplateBean;
import com.unboundid.util.Base64;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

public class OcrImageProcessing {

    private static final Logger LOGGER = Logger.getLogger(OcrImageProcessing.class);
    /**
     * The flag is set once, when the class is initialised. Changing the logger level later does
     * not turn these debug messages on or off.
     */
    private static boolean isDebugEnabled = LOGGER.isDebugEnabled();

    private static byte[] cropOcrImage(byte[] fileObject, OCRPatternsBean processTemplatePatternBean,
            String filename) {

        String loginMessage = "";
        if (isDebugEnabled) {
            LOGGER.debug("*****cropOcrImage started, byte Length  : " + fileObject.length + "," + "filename "
                    + filename);
            LOGGER.debug("FieldName : " + processTemplatePatternBean.getFieldName() + ", X1 : "
                    + processTemplatePatternBean.getX1Coordinate() + ", Y1 :"
                    + processTemplatePatternBean.getY1Coordinate());
            LOGGER.debug(" Width :" + processTemplatePatternBean.getWidth() + ", Height  :"
                    + processTemplatePatternBean.getHeight());
        }

        // If decoding or encoding throws IOException, null is returned instead of an image.
        byte[] imageByte = null;

        try (ByteArrayInputStream bais = new ByteArrayInputStream(fileObject);) {

            BufferedImage bufferedImage = ImageIO.read(bais);

            // The rectangle must lie entirely within the decoded image. If it does not,
            // getSubimage throws RasterFormatException, which is a runtime exception and is not
            // caught by the IOException handler below.
            final BufferedImage croppedImage = bufferedImage.getSubimage(
                    processTemplatePatternBean.getX1Coordinate(), processTemplatePatternBean
                            .getY1Coordinate(), processTemplatePatternBean.getWidth(),
                    processTemplatePatternBean.getHeight());

            try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {

                // The format is the text after the last dot, so "form.png" gives "png" and
                // "form.v2.png" gives "png". The filename must contain a dot.
                ImageIO.write(croppedImage, filename.substring(filename.lastIndexOf('.') + 1), baos);
                baos.flush();

                imageByte = baos.toByteArray();
            }
        } catch (IOException ex) {
            loginMessage = "IOException occured in cropOcrImage method   :" + ex.getMessage();
            CustomLogger.error("Automation", 1283, "Create_Pattern",
                    "null", loginMessage);
        }
        return imageByte;
    }

    /**
     * Returns the image re-encoded with a green rectangle outline drawn at the pattern's position.
     * This method and CropAndDrawPattern call it once per pattern, each time on the previous
     * call's output.
     */
    public static byte[] drawPattern(byte[] fileObject, OCRPatternsBean processTemplatePatternBean,
            String filename) {

        if (isDebugEnabled) {
            LOGGER.debug("*****drawPattern started,  byte Length  :" + fileObject.length + " filename "
                    + filename);
        }
        if (isDebugEnabled) {
            LOGGER.debug("OCRPattern FieldName : " + processTemplatePatternBean.getFieldName() + ", Coordinates X1:"
                    + processTemplatePatternBean.getX1Coordinate() + " Y1  :"
                    + processTemplatePatternBean.getY1Coordinate());
        }
        if (isDebugEnabled) {
            LOGGER.debug("OCRPattern Width :" + processTemplatePatternBean.getWidth() + ", Height  :"
                    + processTemplatePatternBean.getHeight());
        }

        if (isDebugEnabled) {
            LOGGER.debug(
                    "File Object :" + processTemplatePatternBean.getWidth() + " Height  :" + processTemplatePatternBean
                            .getHeight());
        }

        // The result starts as the input, so an IOException returns the original bytes unchanged.
        // cropOcrImage returns null in that case instead.
        byte[] imageByte = fileObject;
        String loginMessage = "";

        try (ByteArrayInputStream bais = new ByteArrayInputStream(fileObject);) {
            BufferedImage bufferedImage = ImageIO.read(bais);

            Graphics2D graph = bufferedImage.createGraphics();
            graph.setColor(Color.green);
            // drawRect draws only an outline, and it covers width + 1 by height + 1 pixels. For
            // example, X1 10, Y1 20, width 100 and height 50 give an outline from (10,20) to
            // (110,70).
            graph.drawRect(processTemplatePatternBean.getX1Coordinate(), processTemplatePatternBean
                    .getY1Coordinate(), processTemplatePatternBean.getWidth(), processTemplatePatternBean
                    .getHeight());
            // The graphics context is released before encoding, because all drawing on the image
            // is finished by this point.
            graph.dispose();

            try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {

                ImageIO.write(bufferedImage, filename.substring(filename.lastIndexOf('.') + 1), baos);
                baos.flush();
                imageByte = baos.toByteArray();
            }
            if (isDebugEnabled) {
                LOGGER.debug("Draw PatternImage Base64 Encode   :" + Base64.encode(imageByte));
            }
        } catch (IOException ex) {
            loginMessage = "IOException occured in drawPattern method   :" + ex.getMessage();
            CustomLogger.error("Automation", 1283, "Create_Pattern",
                    "null", loginMessage);
        }
        return imageByte;
    }

    public static OCRTemplateBean CropAndDrawPattern(byte[] fileObject, final List<OCRPatternsBean> ocrPattern,
            String filename) {

        if (isDebugEnabled) {
            LOGGER.debug("**OcrImageProcessing started in CropAndDrawPattern Method** byte Length  :"
                    + fileObject.length + ", " + "filename " + filename + ", pattern_data_list size : "
                    + ocrPattern.size());
        }
        byte[] cropOcrImage = new byte[fileObject.length];
        String loginMessage = "";
        OCRTemplateBean processTemplate = new OCRTemplateBean();
        // The drawing result is kept separate from fileObject. Crops are always taken from the
        // original bytes, so they never contain outlines drawn for earlier patterns.
        byte[] fileobjectByte = fileObject;

        for (OCRPatternsBean ocrPatternsBean : ocrPattern) {
            // The comparison is case sensitive, and a null block type throws NullPointerException
            // here. Patterns of other block types are not cropped, but they are still outlined.
            if (ocrPatternsBean.getBlockType().equals("image")) {
                if (isDebugEnabled) {
                    LOGGER.debug("Pattern dataType is  :" + ocrPatternsBean.getBlockType() + " Cropping Image");
                }
                // If the crop fails with an IOException it returns null, and the logo already
                // stored is kept.
                cropOcrImage = cropOcrImage(fileObject, ocrPatternsBean, filename);
                if (cropOcrImage != null) {
                    if (isDebugEnabled) {
                        LOGGER.debug("Image Cropped and BASE64 Encode :" + Base64.encode(cropOcrImage));
                    }

                    // When several image blocks crop successfully, each one replaces the last, so
                    // the final one in list order becomes the logo.
                    processTemplate.setTemplateLogo(cropOcrImage);
                }
            }
            // Each call decodes the previous call's output, so with three patterns the image is
            // decoded and encoded three times and ends up with three outlines. An empty list
            // leaves the input bytes unchanged.
            fileobjectByte = drawPattern(fileobjectByte, ocrPatternsBean, filename);
        }

        if (isDebugEnabled) {
            LOGGER.debug("Updated Template File Object and BASE64 Encode :" + Base64.encode(fileobjectByte));
        }
        // The stored file object is the outlined image, not the input.
        processTemplate.setFileObject(fileobjectByte);
        loginMessage = "CropAndDrawPattern executed successful Filename" + filename;
        CustomLogger.info("Automation", 1283, "Create_Pattern",
                "null", loginMessage);
        return processTemplate;
    }

    /**
     * Unlike the other public method, this one is an instance method, so callers need an object of
     * this class. It draws every pattern's outline and never crops, so the returned template has
     * no logo set by this method.
     */
    public OCRTemplateBean drawRemovedPattern(byte[] fileObject, final List<OCRPatternsBean> ocrPattern,
            String filename) {

        if (isDebugEnabled) {
            LOGGER.debug(
                    "OcrImageProcessing started in drawRemovedPattern Method byte Length  :" + fileObject.length +
                            ", filename " + filename + ", pattern_data_list size : " + ocrPattern.size());
        }
        String loginMessage = "";
        OCRTemplateBean processTemplate = new OCRTemplateBean();
        byte[] fileobjectByte = fileObject;
        for (OCRPatternsBean ocrPatternsBean : ocrPattern) {
            fileobjectByte = drawPattern(fileobjectByte, ocrPatternsBean, filename);
        }

        if (isDebugEnabled) {
            LOGGER.debug("drawRemovedPattern File Object BASE64 Encode :" + Base64.encode(fileobjectByte));
        }
        processTemplate.setFileObject(fileobjectByte);
        loginMessage = "drawRemovedPattern executed successful Filename" + filename;
        CustomLogger.info("Automation", 1283, "Create_Pattern",
                "null", loginMessage);
        return processTemplate;

    }

}
