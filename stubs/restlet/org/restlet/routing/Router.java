package org.restlet.routing;

import java.util.ArrayList;
import java.util.List;

import org.restlet.Context;
import org.restlet.Restlet;

/**
 * Stand-in for Restlet's Router, which no registry here serves: it keeps the routes that Solr 6.6's
 * managed resources attach. Used by the Solr node that the knowledge search test starts.
 */
public class Router extends Restlet {

	private final List<TemplateRoute> routes = new ArrayList<>();
	private TemplateRoute defaultRoute;

	public Router(Context context) {
		super(context);
	}

	public TemplateRoute attach(String template, Class<?> target) {
		TemplateRoute route = new TemplateRoute(template, target);
		routes.add(route);
		return route;
	}

	public TemplateRoute attachDefault(Class<?> target) {
		defaultRoute = new TemplateRoute("", target);
		return defaultRoute;
	}
}
