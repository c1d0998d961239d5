package org.restlet.routing;

import org.restlet.Context;
import org.restlet.Restlet;

/**
 * Stand-in for Restlet's Router, which no registry here serves: it gives a route for each one that
 * Solr 6.6's managed resources attach. Used by the Solr node that the knowledge search test starts.
 */
public class Router extends Restlet {

	public Router(Context context) {
		super(context);
	}

	public TemplateRoute attach(String template, Class<?> target) {
		return new TemplateRoute(template, target);
	}

	public TemplateRoute attachDefault(Class<?> target) {
		return new TemplateRoute("", target);
	}
}
