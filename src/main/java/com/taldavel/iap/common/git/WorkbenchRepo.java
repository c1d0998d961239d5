package com.taldavel.iap.common.git;

import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.util.CachedConfig;
import com.taldavel.iap.common.util.WorkbenchConfiguration;

import org.json.simple.JSONObject;

public class WorkbenchRepo {
  private String baseLocation;
  private String customer;
  private String repoName;
  private String gitURL;
  private String username;
  private String password;
  private String host;
  private String port;

  public String getBaseLocation() {
    return baseLocation;
  }

  private void setBaseLocation(String baseLocation) {
    this.baseLocation = baseLocation;
  }

  public String getCustomer() {
    return customer;
  }

  private void setCustomer(String customer) {
    this.customer = customer;
  }

  public String getRepoName() {
    return repoName;
  }

  private void setRepoName(String repoName) {
    this.repoName = repoName;
  }

  public String getGitURL() {
    return gitURL;
  }

  private void setGitURL(String gitURL) {
    this.gitURL = gitURL;
  }

  private String getUsername() {
    return username;
  }

  private void setUsername(String username) {
    this.username = username;
  }

  public String getPassword() {
    return password;
  }

  private void setPassword(String password) {
    this.password = password;
  }

  private String getHost() {
    return host;
  }

  private void setHost(String host) {
    this.host = host;
  }

  private String getPort() {
    return port;
  }

  private void setPort(String port) {
    this.port = port;
  }

  /**
   * Builds a repository description from the engine configuration for the customer and the
   * "orchestratorgitrepository" config entry. The repository name is used both as the local folder
   * name and as the last URL segment.
   */
  public static WorkbenchRepo build(String customer, String repository) {
    WorkbenchRepo repo = new WorkbenchRepo();
    String url = "";
    WorkbenchConfiguration configuration = CachedConfig.getInstance().getEngineDetails(customer);
    JSONObject repoObj = ConfigManager.getConfig("orchestratorgitrepository");

    repo.setCustomer(customer);
    repo.setRepoName(repository);
    // The base location from the config entry, or its default, replaces this value a few lines
    // below.
    repo.setBaseLocation(Util.getBaseRepoLocation());
    repo.setUsername(configuration.getProperty("username"));
    repo.setPassword(configuration.getProperty("password"));
    repo.setBaseLocation(Util.getOrDefaultValue(repoObj, "git.repository.path", "/TestGitIoora/repositories/"));
    repo.setHost(configuration.getProperty("host"));
    // The port comes from the config entry when present and from a fixed default otherwise; the
    // host comes from the customer's engine configuration.
    repo.setPort(Util.getOrDefaultValue(repoObj, "git.repository.port", "8001"));

    StringBuilder sb = new StringBuilder();
    // "MarketPlace" is looked up under a fixed group path rather than under the customer's name.
    if (repository.equals("MarketPlace")) {
      sb.append("ssh://").append(repo.getUsername()).append("@").append(repo.getHost()).append(":").append(repo.getPort()).append("/").append("CGIMP").append("/").append(repo.getRepoName());
      url = sb.toString();
    } else {
      sb.append("ssh://").append(repo.getUsername()).append("@").append(repo.getHost()).append(":").append(repo.getPort()).append("/").append(customer).append("/").append(repo.getRepoName());
      url = sb.toString();
    }
    repo.setGitURL(url);
    return repo;
  }


  /**
   * Lists every field but prints asterisks in place of the password, so the string can be logged.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("baseLocation = ").append(baseLocation)
        .append(", customer = ").append(customer)
        .append(", repoName = ").append(repoName)
        .append(", gitURL = ").append(gitURL)
        .append(", username = ").append(username)
        .append(", password = **********")
        .append(", host = ").append(host)
        .append(", port = ").append(port);
    String sBuilder = sb.toString();
    return sBuilder;
  }

}
