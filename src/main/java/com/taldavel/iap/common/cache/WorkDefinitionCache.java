/*
 * Reads the classpath resource WorkDefinitions.wid with jBPM's WidMVELEvaluator into a list of
 * maps, and groups the entries by their "category" value. widCache holds the full entry maps for
 * each category, and widgetCategory holds the entries' "name" values in file order. The single
 * instance is built eagerly in a static field. The getters run initialize again while their map is
 * still empty, so a missing or empty resource is looked up again on each such call.
 */
package com.taldavel.iap.common.cache;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.jbpm.util.WidMVELEvaluator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkDefinitionCache
{
    static final Logger LOGGER                          = LoggerFactory.getLogger ( WorkDefinitionCache.class );

    private Map<String, List<Map<String, String>>> widCache        = new HashMap<> ();
    private Map<String, List<String>> widgetCategory        = new HashMap<> ();
    private static final WorkDefinitionCache INSTANCE = new WorkDefinitionCache ();

    private WorkDefinitionCache ()
    {
        initialize ();
    }

    public static WorkDefinitionCache instance ()
    {
        return INSTANCE;
    }

    @SuppressWarnings ( "unchecked" )
    private void initialize ()
    {
        try
        {
            ArrayList<Map<String, String>> widList = null;
            // When the resource is absent, widList stays null and both maps stay empty.
            if ( getClass ().getClassLoader ().getResource ( "WorkDefinitions.wid" ) != null )
            {
                widList = (ArrayList<Map<String, String>>) WidMVELEvaluator.eval (
                        IOUtils.toString ( getClass ().getClassLoader ().getResource ( "WorkDefinitions.wid" ), Charset.defaultCharset () ) );
            }

            if ( widList != null )
                for ( Map<String, String> wid : widList )
                {
                    String category = wid.get ( "category" );
                    // A blank category is never inserted, so every entry with a blank category
                    // reaches the skip inside this branch.
                    if ( widCache.get ( category ) == null )
                    {
                        List<Map<String, String>> widgets = new ArrayList<> ();
                        List<String> widgetCategory = new ArrayList<> ();

                        if ( StringUtils.isBlank ( category ) )
                        {
                            LOGGER.trace ( "Some of the category in wid files are null. Content: {}", wid );
                            continue;
                        }

                        widCache.put ( category, widgets );
                        this.widgetCategory.put ( category, widgetCategory );
                    }
                    // Entries are appended in file order and duplicates are kept. For example, two
                    // "Email" entries named a and b give widgetCategory "Email" → [a, b].
                    widCache.get ( category ).add ( wid );
                    this.widgetCategory.get ( category ).add ( wid.get ( "name" ) );
                }
        }
        catch ( IOException ioex )
        {
            // The exception is only logged, so the maps stay empty and the next getter call tries
            // again.
            LOGGER.error ( "Exception occurred while trying to load WorkDefinition" );
        }
    }

    /**
     * This returns the live map, so any change a caller makes alters the shared cache.
     */
    public Map<String, List<Map<String, String>>> getCache ()
    {

        if ( widCache.size () == 0 )
            initialize ();

        return widCache;
    }

    public List<String> getWidgets ( String category )
    {
        // A blank category returns at once, without loading.
        if (StringUtils.isBlank(category))
            return new ArrayList<>();

        if ( widgetCategory.size () == 0 )
            initialize ();

        if ( widgetCategory.get ( category ) == null )
            return new ArrayList<>();

        // This returns a copy, so callers cannot change the cached list of names.
        return new ArrayList<> ( widgetCategory.get ( category ) );
    }
}
