/*
 * Reads Word2Vec models from a folder: one generic model, read once from comp2vec.txt when the
 * object is built, and one model per customer, read from "<customer>-situation2vec.txt" into a
 * Caffeine cache that reloads each entry ten minutes after it was written. The shared instance
 * takes its folder from the system property W2V_MODEL_FOLDER when Holder is first used. Read
 * failures are logged and not thrown: the generic model falls back to an empty Word2Vec and a
 * customer's model to null.
 */
package com.taldavel.iap.common.cache;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.deeplearning4j.models.embeddings.loader.WordVectorSerializer;
import org.deeplearning4j.models.word2vec.Word2Vec;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WordVecModelCacheTemp {

	private static Logger log = LoggerFactory.getLogger("WordVecModelCacheTemp");

	private String modelPath = "";
	private Word2Vec com2vecModel;

	private LoadingCache<String, Word2Vec> models;

	public WordVecModelCacheTemp(String modelPath) {
		log.trace("Inside WordVecModelCacheTemp having modelPath "+modelPath);
		this.modelPath = modelPath;
		initCache();
	}

	public void initCache() {
		// The generic model is read before the cache is built, so calling initCache again reads
		// the file again and replaces the whole cache.
		com2vecModel = getComp2VecModel();
		models = Caffeine.newBuilder().refreshAfterWrite(10, TimeUnit.MINUTES).build(this::getSituation2VecModel);
	}

	private Word2Vec getComp2VecModel(){
		Word2Vec temp = new Word2Vec();
		try {
			// For example, modelPath "/models" resolves to "/models/comp2vec.txt". If the property
			// is unset, modelPath is null and Paths.get throws, which the catch turns into the
			// empty fallback model.
			Path genModelPath = Paths.get(modelPath).resolve("comp2vec.txt");
			File genModelFile = new File(genModelPath.toString());
			return WordVectorSerializer.readWord2VecModel(genModelFile);
		} catch (Exception ex) {
			log.error("-------getComp2VecModel-------- ",ex);
		}
		return temp;
	}

    public Word2Vec getGenericModel() {
        return com2vecModel;
    }

	public Word2Vec getModel(String customer) {
		try {
			// A null result from the loader is not cached, so for a customer with no model file
			// the file is read again on every call.
			return models.get(customer);
		} catch(Exception e) {
			IAPLogger.error(WordVecModelCacheTemp.class, 4538, customer, e.getMessage(), e);
		}
		return null;
	}
	private Word2Vec getSituation2VecModel(String key) {
		Word2Vec modelObj = null;
		try {
			// For example, key "c1" reads "c1-situation2vec.txt" from the model folder.
			Path custSit2VecPath = Paths.get(modelPath).resolve(key + "-" + "situation2vec.txt");
			File custSit2VecFile = new File(custSit2VecPath.toString());
			modelObj = WordVectorSerializer.readWord2VecModel(custSit2VecFile);
		} catch(Exception v2e) {
			log.error("Failed to load model for : "+key,v2e);
		}
		return modelObj;
	}

	private static class Holder{
		private static WordVecModelCacheTemp cache = new WordVecModelCacheTemp(System.getProperty("W2V_MODEL_FOLDER"));
		public static WordVecModelCacheTemp getAccessorInstance() {
			return cache;
		}
	}

	public static final WordVecModelCacheTemp getInstance() {
		return Holder.getAccessorInstance();
	}

}
