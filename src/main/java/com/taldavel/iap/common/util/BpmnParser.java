/*
 * Reads jBPM BPMN2 process definitions and answers questions about them: a named metadata value,
 * whether a human task is present and which actor it names, and which workflows contain given
 * widget nodes. The storage-backed methods fetch "<customer in lower
 * case>/workflows/<processId>.bpmn2" through the shared file storage service, decode it as UTF-8
 * and parse it with an XmlProcessReader set up with the BPMN, extensions and DI semantic modules.
 * Those methods log failures and fall back to a default value, while the stream-based methods pass
 * parse and I/O exceptions to the caller.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.cache.WorkDefinitionCache;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.intf.FileStorageService;
import com.taldavel.iap.common.io.FileStorageServiceImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.drools.compiler.builder.impl.KnowledgeBuilderConfigurationImpl;
import org.drools.core.util.IoUtils;
import org.drools.core.xml.SemanticModules;
import org.jbpm.bpmn2.xml.BPMNDISemanticModule;
import org.jbpm.bpmn2.xml.BPMNExtensionsSemanticModule;
import org.jbpm.bpmn2.xml.BPMNSemanticModule;
import org.jbpm.compiler.xml.XmlProcessReader;
import org.jbpm.ruleflow.core.RuleFlowProcess;
import org.jbpm.workflow.core.node.HumanTaskNode;
import org.kie.api.definition.process.Node;
import org.kie.api.definition.process.Process;
import org.kie.internal.builder.KnowledgeBuilderConfiguration;
import org.kie.internal.builder.KnowledgeBuilderFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class BpmnParser {

  private static final Logger LOGGER = LoggerFactory.getLogger("BpmnParser");
  /**
   * Storage singleton; every storage-backed method reads workflow bytes through it.
   */
  private FileStorageService fileStorageService = FileStorageServiceImpl.getInstance();

  /**
   * Returns the metadata attribute of the last parsed process; with no processes, or after a
   * caught encoding, SAX or I/O failure, the result stays "". If the last process lacks the
   * attribute the result is null, and a non-String value throws ClassCastException, which these
   * catches do not handle.
   */
  public String getBpmnMetaDataValue(String processId, String metaDataAttributeName,
      String loggedInCustomerName) {
    String metaDataValue = "";
    String bpmnXml = null;

    SemanticModules semanticModules = new SemanticModules();
    semanticModules.addSemanticModule(new BPMNSemanticModule());
    semanticModules.addSemanticModule(new BPMNExtensionsSemanticModule());
    semanticModules.addSemanticModule(new BPMNDISemanticModule());
    XmlProcessReader xmlReader = new XmlProcessReader(semanticModules,
        Thread.currentThread().getContextClassLoader());
    byte[] processBytes = new byte[0];
    try {
      // workflowPath throws IOException for a process id that leaves the customer's folder, so
      // such ids land in the IOException catch and return the default.
      processBytes = fileStorageService.getFile(workflowPath(loggedInCustomerName, processId));
      InputStream inputBpmnStream = new ByteArrayInputStream(processBytes);
      bpmnXml = new String(IoUtils.readBytesFromInputStream(inputBpmnStream), "UTF-8");
      List<Process> processes = null;
      processes = xmlReader.read(new StringReader(bpmnXml));
      // Each iteration overwrites metaDataValue, so with several processes only the last one's
      // value survives.
      for (Process proc : processes) {
        IAPLogger.trace(BpmnParser.class, "Process name : [{}] Completion Time: [ {} ] mins",
            proc.getName(),
            proc.getMetaData().get(metaDataAttributeName));
        metaDataValue = (String) proc.getMetaData().get(metaDataAttributeName);
      }
      IAPLogger.debug(BpmnParser.class, 4607, metaDataValue,
          metaDataAttributeName, processId);
    } catch (UnsupportedEncodingException e) {
      IAPLogger.error(BpmnParser.class, 4608, metaDataAttributeName,
          processId, e.getMessage(), e);
    } catch (SAXException e) {
      IAPLogger.error(BpmnParser.class, 4608, metaDataAttributeName,
          processId, e.getMessage(), e);
    } catch (IOException e) {
      IAPLogger.error(BpmnParser.class, 4608, metaDataAttributeName,
          processId, e.getMessage(), e);
    }
    return metaDataValue;
  }

  /**
   * Same lookup as the storage overload but over a local file; a missing file raises
   * FileNotFoundException, an IOException, so it is logged and "" is returned.
   */
  public String getBpmnMetaDataValue(File bpmnFile, String metaDataAttributeName) {
    LOGGER.info("BPMN File : {},  metaDataAttributeName : {} ", bpmnFile.getAbsolutePath(),
        metaDataAttributeName);
    String metaDataValue = "";
    SemanticModules semanticModules = new SemanticModules();
    semanticModules.addSemanticModule(new BPMNSemanticModule());
    semanticModules.addSemanticModule(new BPMNExtensionsSemanticModule());
    semanticModules.addSemanticModule(new BPMNDISemanticModule());
    XmlProcessReader xmlReader = new XmlProcessReader(semanticModules,
        Thread.currentThread().getContextClassLoader());
    try {
      // try-with-resources closes the file stream whether parsing succeeds or throws.
      try (InputStream inputBpmnStream = new FileInputStream(bpmnFile);) {
        List<Process> processes = null;

        processes = xmlReader.read(inputBpmnStream);
        for (Process proc : processes) {
          LOGGER.info("processes name : [{}] Completion Time: [ {} ] mins", proc.getName(),
              proc.getMetaData().get(metaDataAttributeName));
          metaDataValue = (String) proc.getMetaData().get(metaDataAttributeName);
        }
      }
    } catch (UnsupportedEncodingException e) {

      LOGGER.error("UnsupportedEncodingException while reading bpmn file : {}", e.getMessage(), e);
    } catch (SAXException e) {
      LOGGER.error("SAXException while reading bpmn file : {}", e.getMessage(), e);
    } catch (IOException e) {
      LOGGER.error("IOException while reading bpmn file : {}", e.getMessage(), e);
    }
    LOGGER.info("metaDataValue: {}", metaDataValue);
    return metaDataValue;
  }

  /**
   * Returns true as soon as any node from getNodes() of any parsed process is a HumanTaskNode. The
   * stream is read but not closed here, so the caller keeps ownership of it. Each process is cast
   * to RuleFlowProcess, so another Process type throws ClassCastException.
   */
  public boolean containsHumanTask(InputStream is) throws SAXException, IOException {
    // A fresh builder configuration per call; initSemanticModules runs before the three BPMN
    // modules are added, and the reader is built from that module set.
    KnowledgeBuilderConfiguration conf = KnowledgeBuilderFactory.newKnowledgeBuilderConfiguration();
    ((KnowledgeBuilderConfigurationImpl) conf).initSemanticModules();
    ((KnowledgeBuilderConfigurationImpl) conf)
        .addSemanticModule(new org.jbpm.bpmn2.xml.BPMNSemanticModule());
    ((KnowledgeBuilderConfigurationImpl) conf)
        .addSemanticModule(new org.jbpm.bpmn2.xml.BPMNDISemanticModule());
    ((KnowledgeBuilderConfigurationImpl) conf)
        .addSemanticModule(new org.jbpm.bpmn2.xml.BPMNExtensionsSemanticModule());

    XmlProcessReader processReader =
        new XmlProcessReader(((KnowledgeBuilderConfigurationImpl) conf).getSemanticModules(),
            BpmnParser.class.getClassLoader());
    List<Process> processes = processReader.read(is);

    for (Process p : processes) {
      RuleFlowProcess ruleFlowProcess = (RuleFlowProcess) p;
      Node[] nodes = ruleFlowProcess.getNodes();
      for (Node node : nodes) {
        if (node instanceof HumanTaskNode) {
          return true;
        }

      }

    }
    return false;
  }

  /**
   * Returns the ActorId work parameter of the first HumanTaskNode found, or "" when there is none.
   * String.valueOf turns an absent ActorId into the text "null", so callers see "null" rather than
   * "".
   */
  public String getActorId(InputStream is) throws SAXException, IOException {
    KnowledgeBuilderConfiguration conf = KnowledgeBuilderFactory.newKnowledgeBuilderConfiguration();
    ((KnowledgeBuilderConfigurationImpl) conf).initSemanticModules();
    ((KnowledgeBuilderConfigurationImpl) conf)
        .addSemanticModule(new org.jbpm.bpmn2.xml.BPMNSemanticModule());
    ((KnowledgeBuilderConfigurationImpl) conf)
        .addSemanticModule(new org.jbpm.bpmn2.xml.BPMNDISemanticModule());
    ((KnowledgeBuilderConfigurationImpl) conf)
        .addSemanticModule(new org.jbpm.bpmn2.xml.BPMNExtensionsSemanticModule());

    XmlProcessReader processReader =
        new XmlProcessReader(((KnowledgeBuilderConfigurationImpl) conf).getSemanticModules(),
            BpmnParser.class.getClassLoader());
    List<Process> processes = processReader.read(is);

    for (Process p : processes) {
      RuleFlowProcess ruleFlowProcess = (RuleFlowProcess) p;
      Node[] nodes = ruleFlowProcess.getNodes();
      for (Node node : nodes) {
        if (node instanceof HumanTaskNode) {
          HumanTaskNode humanNode = (HumanTaskNode) node;
          Map<String, Object> workParameters = humanNode.getWork().getParameters();
          return String.valueOf(workParameters.get("ActorId"));
        }
      }
    }
    return "";
  }

  // Filter processes by the widgets of the given category
  public List<String> getWorkflowsByCategory(List<String> processList, String category,
      String loggedInCustomerName) {
    List<String> workflows = new ArrayList<>();

    List<String> widgets = WorkDefinitionCache.instance().getWidgets(category);

    // Keeps the order of processList; each id costs one storage read and parse, and ids whose file
    // fails to load or parse are dropped because isWidgetPresentInFile returns false for them.
    // Example: ["a","b"] where only b has a widget node gives ["b"].
    for (String process : processList) {
      if (isWidgetPresentInFile(process, widgets, loggedInCustomerName)) {
        workflows.add(process);
      }
    }
    return workflows;
  }

  /**
   * True when any node name of any parsed process equals one of the widget names, compared with
   * equals, so case matters. E.g. widgets ["Email","Sms"] against nodes ["Start","Email","End"]
   * leave ["Email"] after retainAll, so true. Every exception, including a ClassCastException from
   * a non-RuleFlowProcess, is logged at info and yields false.
   */
  public boolean isWidgetPresentInFile(String processId, List<String> cachedWidget,
                                       String loggedInCustomerName) {
    // Working copy of the caller's list; retainAll below only ever runs on per-process copies of
    // it.
    List<String> widgets = new ArrayList<>(cachedWidget);
    String bpmnXml = null;

    SemanticModules semanticModules = new SemanticModules();
    semanticModules.addSemanticModule(new BPMNSemanticModule());
    semanticModules.addSemanticModule(new BPMNExtensionsSemanticModule());
    semanticModules.addSemanticModule(new BPMNDISemanticModule());
    XmlProcessReader xmlReader = new XmlProcessReader(semanticModules,
        Thread.currentThread().getContextClassLoader());

    byte[] processBytes = new byte[0];

    try {
      processBytes = fileStorageService.getFile(workflowPath(loggedInCustomerName, processId));
      InputStream inputBpmnStream = new ByteArrayInputStream(processBytes);
      bpmnXml = new String(IoUtils.readBytesFromInputStream(inputBpmnStream), "UTF-8");
      List<Process> processes = null;
      processes = xmlReader.read(new StringReader(bpmnXml));
      for (Process proc : processes) {

        RuleFlowProcess ruleFlowProcess = (RuleFlowProcess) proc;
        List<String> nodes =
            Arrays.stream(ruleFlowProcess.getNodes()).map(node -> node.getName())
                .collect(Collectors.toList());
        // Each process is matched against its own copy of the widget list.
        List<String> matched = new ArrayList<>(widgets);
        matched.retainAll(nodes);

        if (!matched.isEmpty()) {
          return true;
        }
      }

      // Reached only when no process had a matching node.
      IAPLogger.debug(BpmnParser.class, 4607, "", "", processId);
    } catch (UnsupportedEncodingException e) {
      IAPLogger.info(BpmnParser.class, 4608, "", processId, e.getMessage(), e);

    } catch (SAXException e) {
      IAPLogger.info(BpmnParser.class, 4608, "", processId, e.getMessage(), e);
    } catch (IOException e) {
      IAPLogger.info(BpmnParser.class, 4608, "", processId, e.getMessage(), e);
    } catch (Exception e) {
      IAPLogger.info(BpmnParser.class, 4608, "", processId, e.getMessage(), e);
    }

    return false;
  }

  /**
   * Unlike the list overload this does not parse: it is a substring search over the raw XML, so
   * the widget text also matches inside longer names, attributes or ids, e.g. "Email" matches a
   * node named "EmailSender". An empty widget always matches because indexOf("") is 0. Failures
   * are logged at error level and give false.
   */
  public boolean isWidgetPresentInFile(String processId, String widget,
      String loggedInCustomerName) {
    List<String> widgets = new ArrayList<>();
    String bpmnXml = null;

    SemanticModules semanticModules = new SemanticModules();
    semanticModules.addSemanticModule(new BPMNSemanticModule());
    semanticModules.addSemanticModule(new BPMNExtensionsSemanticModule());
    semanticModules.addSemanticModule(new BPMNDISemanticModule());
    XmlProcessReader xmlReader = new XmlProcessReader(semanticModules,
        Thread.currentThread().getContextClassLoader());

    byte[] processBytes = new byte[0];

    try {
      processBytes = fileStorageService.getFile(workflowPath(loggedInCustomerName, processId));
      InputStream inputBpmnStream = new ByteArrayInputStream(processBytes);
      bpmnXml = new String(IoUtils.readBytesFromInputStream(inputBpmnStream), "UTF-8");

      return bpmnXml.indexOf(widget) > -1;
    } catch (UnsupportedEncodingException e) {
      IAPLogger.error(BpmnParser.class, 4608, "", processId,
          e.getMessage(), e);

    } catch (IOException e) {

      IAPLogger.error(BpmnParser.class, 4608, "", processId,
          e.getMessage(), e);
    } catch (Exception e) {
      IAPLogger.error(BpmnParser.class, 4608, "", processId,
          e.getMessage(), e);
    }

    return false;
  }

  // Builds the storage path of a workflow and keeps it inside the customer's workflows folder
  private String workflowPath(String loggedInCustomerName, String processId) throws IOException {
    // The customer name is lower-cased, so "Acme" and "acme" share one folder; a null customer
    // name throws NullPointerException.
    String baseDir = loggedInCustomerName.toLowerCase() + "/" + "workflows";
    Path base = Paths.get(baseDir).normalize();
    Path resolved = base.resolve(processId + ".bpmn2").normalize();
    // Normalizing and then checking the prefix rejects ids that climb out of the folder: "../x"
    // turns "acme/workflows/../x.bpmn2" into "acme/x.bpmn2", which does not start with
    // "acme/workflows", so IOException. equals(base) rejects an id that normalizes back to the
    // folder itself.
    if (!resolved.startsWith(base) || resolved.equals(base)) {
      throw new IOException("Invalid process id: " + processId);
    }
    // Returns the joined string with "/" separators, the form handed to
    // fileStorageService.getFile.
    return baseDir + "/" + processId + ".bpmn2";
  }
}
