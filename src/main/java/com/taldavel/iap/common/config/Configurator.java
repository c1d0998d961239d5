/*
 * Copies configuration values into a bean's declared fields by reflection, from either a JSON
 * object or a classpath properties resource, then checks the bean against its OVal constraint
 * annotations. Each field's lookup key is its @Key value if the field has that annotation, and its
 * field name otherwise. BeanUtils.setProperty then converts the value and sets it through the
 * bean's setter. Setter failures are only logged, so populate can leave a bean partly filled;
 * validate is the separate step that throws.
 */
package com.taldavel.iap.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Properties;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;

import org.apache.commons.beanutils.BeanUtils;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class Name : Configurator
 * This class will read the configuration defined in a JSON object or properties file and populate the bean
 */
public class Configurator {
    private static Logger log = LoggerFactory.getLogger("Configurator");

    private Configurator() {
    }

    /**
     * Method to populate the bean from the JSON configuration passed as parameter
     * @param bean Bean whose attributes are populated
     * @param config Configuration from which the attributes are populated
     * @throws ConfigException declared for callers
     */
    public synchronized static void populate(Object bean, JSONObject config) throws ConfigException {
        // getDeclaredFields covers only fields declared in the bean's own class, so inherited
        // fields are never populated.
        Field[] fields = bean.getClass().getDeclaredFields();

        for (Field field : fields) {
            String name = field.getName();
            if (field.isAnnotationPresent(Key.class)) {
                Key annKey = field.getAnnotation(Key.class);
                String keyName = annKey.value();

                // A key missing from the JSON yields null, which is still passed to setProperty
                // rather than skipped.
                Object propValue = config.get(keyName);
                setProperty(bean, name, propValue);
            } else {
                // Without @Key the field name is the lookup key: a field timeout reads config key
                // timeout, while @Key("db.timeout") on it would read db.timeout instead.
                setProperty(bean, name, config.get(name));
            }
        }
    }


    @Deprecated public synchronized static void populate(Object bean, String configPath) throws ConfigException {
        ConfigManager.loadConfigFile(configPath);
        Properties props = new Properties();
        InputStream inputStream = Configurator.class.getResourceAsStream(configPath);

        try {

            props.load(inputStream);

            Field[] fields = bean.getClass().getDeclaredFields();
            for (Field field : fields) {
                String name = field.getName();
                if (field.isAnnotationPresent(Key.class)) {
                    Key annKey = field.getAnnotation(Key.class);
                    String keyName = annKey.value();

                    String propValue = props.getProperty(keyName);
                    setProperty(bean, name, propValue);
                } else {
                    setProperty(bean, name, props.getProperty(name));
                }
            }

        } catch (IOException ioExp) {
            log.error("Failed to read : /config/jdbc.properties", ioExp);
            throw new ConfigException("Failed to read : /config/jdbc.properties", ioExp);
        } finally {
            // The null check is needed because getResourceAsStream returns null when no resource
            // exists at the path; close failures are only logged so they never replace the outcome
            // of loading.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeExp) {
                    log.error("Failed to close : " + configPath, closeExp);
                }
            }
        }

    }

    /**
     * Only IllegalAccessException and InvocationTargetException are caught and logged here; any
     * unchecked exception from BeanUtils, such as a failed conversion, reaches the caller of
     * populate.
     */
    private static void setProperty(Object bean, String name, Object value){
        try {
            BeanUtils.setProperty(bean, name, value);
        } catch (IllegalAccessException iaExp) {
            log.error("Illegal accessor to the method/property : ", iaExp);
        } catch (InvocationTargetException itExp) {
            log.error("Exception on invoking method/property : ", itExp);
        }
    }

    /**
     * Throws ConfigException holding every violation OVal reports; with none it returns normally.
     */
    public static void validate(Object bean) throws ConfigException{
        Validator validator = new Validator();
        List<ConstraintViolation> violations = validator.validate(bean);
        if (violations.size() > 0) {
            System.out.println("");
            throw new ConfigException(violations);
        }
    }
}
