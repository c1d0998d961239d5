package com.taldavel.iap.common.shiro.rbac;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.accessor.UserAccessor;
import com.taldavel.iap.common.db.domain.User;
import com.taldavel.iap.common.db.domain.UserSession;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.ws.rs.ForbiddenException;

import org.apache.log4j.Logger;
import org.apache.shiro.session.ExpiredSessionException;
import org.apache.shiro.session.UnknownSessionException;
import org.apache.shiro.web.servlet.ShiroHttpSession;
import org.json.simple.JSONObject;

/** The Class UserSessionFilter to get logged in user details. */
public class UserSessionFilter implements Filter
{
    /** The Constant Logger. */
    public static final Logger logger = Logger.getLogger(UserSessionFilter.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(FilterConfig config) throws ServletException
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy()
    {
    }

    /**
     * Doing logged in user filter to get logged user details.
     *
     * @param req    is of type ServletRequest
     * @param res    is of type ServletResponse
     * @param chain  is chain of type FilterChain
     * @throws IOException      Signals that an I/O exception has occurred.
     * @throws ServletException the servlet exception
     */
    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
            throws IOException, ServletException
    {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;

        X509Certificate certificate = extractCertificate(request);
        String customer=(String) request.getSession().getAttribute("prefOrg");
        Schema.customerName.set(customer);
        //no certificate on the request object, try the request header instead
        if(null == certificate) {
        	logger.info("****************** RETRY - Authorizing using two way SSL **************************");
        	certificate = extractCertificateFromHeader(request);
        	
        }
        
        //Check if certificate is there or not for the 2WS 
        if (null != certificate)
        {        
        	logger.info("Authorizing using two way SSL");
            handleCertificateAccess(request, response, certificate);
            chain.doFilter(req, res); 
        }
        //Else check user details in session.
        else 
        {
        	 handleLoginSession(request, response);
             handleUiAccess(request, response);
             sessionTimeout(req, res);
             if (!response.isCommitted())
             {
                 chain.doFilter(req, res);
             }
        }   
    }//end of doFilter


	
    /**
     * Handle certificate access.
     *
     * @param request     the request
     * @param response    the response
     * @param certificate the certificate
     * @throws ForbiddenException if the request is not a services call
     */
    private void handleCertificateAccess(HttpServletRequest request, HttpServletResponse response, X509Certificate certificate) throws ForbiddenException {
    	
    	if(!request.getRequestURI().contains("iapconsole/services/"))
    	{
    		throw new ForbiddenException("Not authorized");
    	}
    	
    	X500Principal principal = certificate.getSubjectX500Principal();
        HashMap<String, String> dnValues = getCredentialsFromPrincipal(principal);
        String email = dnValues.get("CN");
        String client = dnValues.get("O");
        Schema.customerName.set(client);
        logger.debug("Email of the user :" + email);
        logger.debug("Client of the user :" + client);

        UserAccessor userAccessor = UserAccessor.getInstance();
        User user = userAccessor.get(email);

        //Check if user is present or not for the cert
        if(null!=user){
	        HttpSession session = request.getSession(true);	        			
			session.setAttribute("UserEmail", user.getEmail());
			session.setAttribute("Customer", client);
			
			logger.warn("Logged in as : "+ user.getEmail());
		}else{
			logger.warn("Could not find user for " + email);
		}
    }//end of handleCertificateAccess

    /**
     * Handle ui access.
     *
     * @param request  the request
     * @param response the response
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private void handleUiAccess(HttpServletRequest request, HttpServletResponse response)
            throws IOException
    {
        ServletContext context = request.getSession().getServletContext();
        try
        {
            if (context != null && request.getSession() != null
                    && request.getSession().getAttribute("userId") == null
            )
            {
                if (request.getRequestURI().contains(".jsp"))
                {
                    if(!request.getRequestURI().contains("console-pwd"))
                    {
                        String url = "../";	
                        logger.trace("Session id is null");
                        if (!"".equals(url))
                        {
                            response.sendRedirect(url);
                        }
                    }
                }
                String referer = request.getHeader("referer");
        		
				if (referer != null) {
					JSONObject configHeaders = ConfigManager.getConfig("HeadersConfig");
					String[] AllowedReferers = configHeaders.get("allowedReferers").toString().split(",");

					if (!Arrays.stream(AllowedReferers).parallel().anyMatch(allowed -> isAllowedReferer(referer, allowed))) {
						throw new ForbiddenException("Referer: " + referer + " not allowed");
					}
				}

            }
        }
        catch (ExpiredSessionException e)
        {
            logger.error("Session expired: " + e.getMessage(), e);
            response.sendRedirect("../");
        }
        catch (UnknownSessionException e)
        {
            logger.error("Unknown session: " + e.getMessage(), e);
            response.sendRedirect("../");
        }
        catch (IOException e)
        {
            logger.error("Unknown error : " + e.getMessage(), e);
        }
    }

    /**
     * Check whether the referer belongs to an allowed entry.
     *
     * @param referer the referer header value
     * @param allowed the allowed entry
     * @return true if the referer host, authority or origin matches the entry
     */
    private boolean isAllowedReferer(String referer, String allowed)
    {
        try
        {
            URI uri = new URI(referer);
            String origin = uri.getScheme() + "://" + uri.getRawAuthority();
            return allowed.equalsIgnoreCase(uri.getHost()) || allowed.equalsIgnoreCase(uri.getRawAuthority())
                    || allowed.equalsIgnoreCase(origin)
                    || allowed.equalsIgnoreCase(uri.getScheme() + "://" + uri.getHost())
                    || (allowed.startsWith(origin + "/") && referer.startsWith(allowed));
        }
        catch (URISyntaxException e)
        {
            return false;
        }
    }

    /**
     * Handle login session.
     *
     * @param request  the request
     * @param response the response
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private void handleLoginSession(HttpServletRequest request, HttpServletResponse response)
            throws IOException
    {
        ShiroHttpSession session = (ShiroHttpSession) request.getSession();
        Long userId = (Long) session.getAttribute("userId");
        if (userId != null)
        {
            UserAccessor userAccessor = UserAccessor.getInstance();
            UserSession userSession = userAccessor.getUserSession(userId);
            if (!userSession.getAccessToken()
                    .equalsIgnoreCase((String) session.getAttribute("access_token")))
            {
                session.removeAttribute("userId");
                RoleBasedAccessControl rbacMgr = RoleBasedAccessControl.getInstance();
                rbacMgr.logOut();
                JSONObject jsonObject = ConfigManager.getConfig("loginredirecturl");
                StringBuilder url = new StringBuilder();
                url.append(jsonObject.get("redirect.protocol").toString()).append("://")
                        .append(jsonObject.get("redirect.host").toString()).append(":")
                        .append(Integer.parseInt(jsonObject.get("redirect.port").toString()))
                        .append("/").append("iapconsole");
                try
                {
                    logger.info("Logout User because new User started new Session");
                    response.sendRedirect(url.toString());
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }//end of handleLoginSession

    /**
     * check session is time out or not.
     *
     * @param request  value to verify time out.
     * @param response time out response.
     */
    private void sessionTimeout(ServletRequest request, ServletResponse response)
    {
        if (request instanceof HttpServletRequest)
        {
            HttpServletRequest theRequest = (HttpServletRequest) request;
            Long now = (new Date()).getTime();
            HttpSession session = theRequest.getSession(false);
            if (session != null)
            {
            		Long lastActivity = (Long) session.getAttribute("LAST_ACTIVITY");
	                if (lastActivity == null)
	                    lastActivity = now;
	                // 30 mins in milliseconds
	                if (now - lastActivity > 1800000L)
	                {
	                	Long userId = (Long) session.getAttribute("userId");

                    	UserAccessor userAccessor = UserAccessor.getInstance();
                    	userAccessor.deleteUserSession(userId);
	                	session.invalidate();
	                }
	                else if (isUserCall(theRequest))
	                    session.setAttribute("LAST_ACTIVITY", now);
            	}            
        }
    }//end of sessionTimeout


    /**
     * Check the incoming request to know if it is a user intiated call
     *
     * @param request the incoming request
     */
    private boolean isUserCall(HttpServletRequest request)
    {
    	String uri = request.getRequestURI();
    	String[] automatedRequests = {"getUserNotifications", "getNewlyCreatedSituations", "getNewlyCreatedAlerts", "getNewlyCreatedEvents"};

		if (Arrays.stream(automatedRequests).parallel().anyMatch(uri::contains)) {
			return false;
		}
        return true;
    }


    /**
     * Extract client certificate from incoming request.
     *
     * @param req the req
     */
    private X509Certificate extractCertificate(HttpServletRequest req)
    {
        X509Certificate[] certs = (X509Certificate[]) req.getAttribute("javax.servlet.request.X509Certificate");
        X509Certificate cert = null;
        if (null != certs && certs.length > 0)
        {
            cert = certs[0];
        }
        return cert;
    }
    
    /**
     * Extract client certificate from incoming Request Header.
     *
     * @param req the req
     */
    private X509Certificate extractCertificateFromHeader(HttpServletRequest req)
    {
    	X509Certificate certificate = null;
		CertificateFactory cf = null;
		String certificateString = req.getHeader("SSL_CLIENT_CERT");

		try {
			if (certificateString != null && !certificateString.trim().isEmpty()) {
				certificateString = certificateString.replace("-----BEGIN CERTIFICATE-----", "");
				certificateString = certificateString.replace("-----END CERTIFICATE-----", "");
				certificateString = certificateString.replace(" ", "");
		     	byte[] certificateData = Base64.getDecoder().decode(certificateString);
				cf = CertificateFactory.getInstance("X509");
			    certificate = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(certificateData));
			    logger.info("Certificate extracted from Request Header");
			}
		} catch (CertificateException e) {
			logger.error("Exception occurred while trying to extract the contents from Certificate. Message : "+e.getMessage());
			e.printStackTrace();
		}

        return certificate;
    }


    /**
     * To get client credentials from principal.
     *
     * @param principal the principal
     * @return TheUserCredentials
     */
    private HashMap<String, String> getCredentialsFromPrincipal(X500Principal principal)
    {
        return getDnValuesFromPrincipal(principal);
    }

    /**
     * Get values for the DNs from the principal email, organization, organization unit etc.
     *
     * @param principal the X500 principal from the certificate
     * @return a map containing the dn attributes and values
     */
    private HashMap<String, String> getDnValuesFromPrincipal(X500Principal principal)
    {
        LdapName ldapDN = null;
        HashMap<String, String> rdnValues = new HashMap<>();

        try
        {
            ldapDN = new LdapName(principal.getName());
        }
        catch (InvalidNameException e)
        {
            logger.error("Not able to fetch principal name from certificate. InvalidNameException occurred. " + e.getMessage(), e);
        }


        if (null != ldapDN)
        {
            for (Rdn rdn : ldapDN.getRdns())
            {
                rdnValues.put(rdn.getType(), String.valueOf(rdn.getValue()));
            }

            String emailId = rdnValues.get("CN");
            String customer = rdnValues.get("O");
            logger.debug("User Email: " + emailId + " Organization : " + customer);
        }

        return rdnValues;
    }

}//end of UserSessionFilter
