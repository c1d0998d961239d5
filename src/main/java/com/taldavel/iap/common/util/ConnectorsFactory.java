/*
 * Hands out connectors and IOC query rows that a nested holder class builds once, lazily, from
 * configuration.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.intf.IWebDocumentReader;
import com.taldavel.iap.common.intf.IWebDocumentWriter;

import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides the document reader/writer connectors of the 'com.taldavel.iap.common.intf' package and the
 * IOC queries, loaded from configuration.
 *
 */
@SuppressWarnings("unchecked")
public class ConnectorsFactory {
    private ConnectorsFactory() {
    }

    private static Logger log = LoggerFactory.getLogger("ConnectorsFactory");

    public static IWebDocumentReader getDocumentReader() {
        return StoreSourceHolder.reader;
    }

    public static IWebDocumentWriter getDocumentWriter() {
        return StoreSourceHolder.writer;
    }

    public static List<Map<String, String>> getIOCQueries() {
        return StoreSourceHolder.iocQueries;
    }

    /**
     * The static block runs on the first call to any of the three getters; if it throws, the JVM
     * raises ExceptionInInitializerError on that call and NoClassDefFoundError on later ones.
     */
    private static class StoreSourceHolder {


        private static IWebDocumentReader reader;
        private static IWebDocumentWriter writer;
        private static List<Map<String, String>> iocQueries;

        static {

            JSONObject storeConfig = ConfigManager.getConfig("atomstore");
            // One DataManager, built from the "atomstore" config, is both reader and writer, so
            // the two share its state.
            DataManager dataMgr = new DataManager(storeConfig);
            reader = dataMgr;
            writer = dataMgr;

            // Load IOCQUERIES config
            iocQueries = ConfigManager.loadCsv("../../iocqueries.csv");
        }
    }
}
