package org.restlet.routing;

/**
 * Stand-in for Restlet's TemplateRoute, which no registry here serves: one path template and the
 * resource class it leads to. Used by the Solr node that the knowledge search test starts.
 */
public class TemplateRoute {

	private final String template;
	private final Class<?> target;

	TemplateRoute(String template, Class<?> target) {
		this.template = template;
		this.target = target;
	}

}
