/*
 * Wraps one JGit working copy for a customer's repository, located at the base location plus the
 * repository name. cloneOrPull, cloneRepo and pullRepo bring the copy up to date. commitRepo and
 * pushRepo, or both together through commitAndPushRepo, publish local edits, and revert discards
 * them. search reads the contents of a file found by name. Every remote call installs
 * TransportConfigCallbackImpl, which gives SSH sessions a password taken from the customer's
 * engine configuration.
 */
package com.taldavel.iap.common.git;

import com.taldavel.iap.common.commonutils.EncryptionDecryption;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.util.CachedConfig;
import com.taldavel.iap.common.util.WorkbenchConfiguration;
import com.jcraft.jsch.Session;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.IOUtils;
import org.eclipse.jgit.api.AddCommand;
import org.eclipse.jgit.api.CloneCommand;
import org.eclipse.jgit.api.CommitCommand;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.ListBranchCommand;
import org.eclipse.jgit.api.MergeResult;
import org.eclipse.jgit.api.PullCommand;
import org.eclipse.jgit.api.PullResult;
import org.eclipse.jgit.api.PushCommand;
import org.eclipse.jgit.api.Status;
import org.eclipse.jgit.api.TransportConfigCallback;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.api.errors.JGitInternalException;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.lib.RepositoryCache;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;
import org.eclipse.jgit.transport.JschConfigSessionFactory;
import org.eclipse.jgit.transport.OpenSshConfig;
import org.eclipse.jgit.transport.PushResult;
import org.eclipse.jgit.transport.SshSessionFactory;
import org.eclipse.jgit.transport.SshTransport;
import org.eclipse.jgit.transport.Transport;
import org.eclipse.jgit.util.FS;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GitServices {
  /**
   * Read once when the class loads; search builds its scratch directory under this path.
   */
  private static final String JBOSS_CONFIG_DIR = System.getProperty("jboss.server.config.dir");
  private final Logger logger = LoggerFactory.getLogger(getClass());
  private final WorkbenchConfiguration configuration;
  private final WorkbenchRepo workbenchRepo;
  /**
   * Built from the work tree only, so the on-disk repository may not exist yet; repoExists reports
   * whether it does.
   */
  private final Git gitRepo;
  private final File repoLocation;

  public GitServices(WorkbenchRepo workbenchRepo) throws IOException {
    this.workbenchRepo = workbenchRepo;
    // The engine configuration is fetched per customer and later supplies the SSH password to the
    // transport callback.
    this.configuration = CachedConfig.getInstance().getEngineDetails(workbenchRepo.getCustomer());
    this.repoLocation = new File(workbenchRepo.getBaseLocation(), workbenchRepo.getRepoName());
    FileRepositoryBuilder builder = new FileRepositoryBuilder();
    Repository repository = builder.setWorkTree(repoLocation).build();
    this.gitRepo = new Git(repository);
  }

  /**
   * Walks the working copy up to 100 directory levels deep for a regular file with exactly this
   * name and returns its contents decoded as UTF-8. It returns null when nothing matches or when
   * an IOException or ClassCastException occurs. It is synchronized, so concurrent searches on the
   * same instance run one at a time.
   */
  public synchronized String search(String fileName) throws IOException {
    logger.info("Searching {} in {} repository", fileName, repoLocation.getName());
    // The scratch file is named after the current millisecond and is deleted in the finally block
    // on every path.
    File tempBPMNFile = new File(JBOSS_CONFIG_DIR + "/tmp", String.valueOf(System.currentTimeMillis()));

    if (!tempBPMNFile.getParentFile().exists())
      tempBPMNFile.getParentFile().mkdirs();
    tempBPMNFile.createNewFile();
    try (OutputStream oStream = new ByteArrayOutputStream()) {
      Path bpmnRepoPath = Paths.get(repoLocation.getAbsolutePath());
      List<Path> entries;
      // Directories are excluded, so a folder with the same name never matches.
      try (Stream<Path> found = Files.find(bpmnRepoPath, 100, (path, basicFileAttributes) -> {
        File file = path.toFile();
        return !file.isDirectory() && file.getName().equals(fileName);
      })) {
        entries = found.collect(Collectors.toList());
      }
      if (null == entries || entries.isEmpty()) {
        logger.info("Unable to find {} file in repository.", fileName);
        return null;
      } else {
        // If several files share the name, only the first one the walk yields is read, and
        // Files.find gives no fixed order.
        return IOUtils.toString(Files.readAllBytes(entries.get(0)), "utf-8");
      }
    } catch (IOException | ClassCastException ex) {
      logger.error("Error occured while searching {}. Message : {}", fileName, ex.getMessage());
    } finally {
      tempBPMNFile.delete();
    }
    return null;
  }

  /**
   * Pulls when the repository's metadata directory exists and clones otherwise; cloneRepo checks
   * again for a .git directory and pulls if it finds one.
   */
  public void cloneOrPull() {
    if (repoExists())
      pullRepo();
    else
      cloneRepo();
  }

  /**
   * Returns false when the clone fails with a GitAPIException or a JGitInternalException;
   * otherwise it returns the result of a pull or of a finished clone.
   */
  public boolean cloneRepo() {
    if (RepositoryCache.FileKey.isGitRepository(new File(repoLocation, ".git"), FS.DETECTED)) {
      logger.info("Already cloned. Just pull to ensure we have updated files.");
      return pullRepo();
    } else {
      logger.info("Repo not cloned. Clone the repository");
      CloneCommand cloneCommand = Git.cloneRepository()
              .setDirectory(repoLocation)
              .setURI(workbenchRepo.getGitURL());
      // Without this callback the SSH session would get no password from the engine configuration.
      cloneCommand.setTransportConfigCallback(new TransportConfigCallbackImpl());
      try {
        logger.info("Invoking clone request for project [{}].", workbenchRepo.getRepoName());
        Git clonedGit = cloneCommand.call();
        ListBranchCommand branchList = clonedGit.branchList();
        // The cloned handle is closed right away, since later work goes through gitRepo, which was
        // opened on the same directory.
        clonedGit.close();
        return branchList.toString() != null;
      } catch (GitAPIException e) {
        logger.error("Exception occurred while getting the latest files for project [{}]. Error : {}", workbenchRepo.getRepoName(), e.getMessage(), e);
        return false;
      } catch (JGitInternalException e) {
        logger.error("Repository already exists and checked out [{}]. Error : {}", workbenchRepo.getRepoName(), e.getMessage(), e);
        return false;
      }
    }
  }

  // ************ GIT - PULL, PUSH, COMMIT & COMMIT-PUSH *************//

  public boolean repoExists() {
    // Checks the repository directory that the builder derived from the work tree.
    return gitRepo.getRepository().getDirectory().exists();
  }

  /**
   * Pulls from the configured upstream and returns true only when the merge status counts as
   * successful; a GitAPIException is logged and gives false.
   */
  public boolean pullRepo() {
    boolean result = false;
    try {
      IAPLogger.trace(GitServices.class, "Invoking git pull request for project [{}].", workbenchRepo.getRepoName());
      PullCommand pull = gitRepo.pull();
      pull.setTransportConfigCallback(new TransportConfigCallbackImpl());
      PullResult pullResult = pull.call();
      MergeResult mergeResult = pullResult.getMergeResult();
      result = mergeResult.getMergeStatus().isSuccessful();
    } catch (GitAPIException e) {
      IAPLogger.error(GitServices.class, 8521, workbenchRepo.getRepoName(), e.getMessage(), e);
    }
    IAPLogger.debug(GitServices.class, 8522, workbenchRepo.getRepoName(), result);
    return result;
  }

  /**
   * Sends every local branch to origin with force, so remote history that is not in the local copy
   * is overwritten. It logs each push result and returns true, or logs and rethrows the
   * GitAPIException.
   */
  public boolean pushRepo() throws GitAPIException {
    PushCommand push = gitRepo.push();
    push.setTransportConfigCallback(new TransportConfigCallbackImpl());
    // force push all branches
    push.setForce(true);
    push.setPushAll();
    push.setRemote("origin");
    try {
      IAPLogger.trace(GitServices.class, "Invoking git push request for project [{}].", workbenchRepo.getRepoName());
      Iterable<PushResult> results = push.call();
      for (PushResult result : results) {
        String resultStr = result.toString();
        IAPLogger.debug(GitServices.class, 8520, workbenchRepo.getRepoName(), resultStr);
      }
      return true;
    } catch (GitAPIException gae) {
      IAPLogger.error(GitServices.class, 8521, workbenchRepo.getRepoName(), gae.getMessage(), gae);
      throw gae;
    }
  }

  /**
   * Stages everything under the work tree, then commits with setAll so that tracked deletions and
   * modifications are included as well. A GitAPIException is rethrown so callers such as
   * commitAndPushRepo see it, while any other exception is logged and gives false.
   */
  public boolean commitRepo(String message) throws GitAPIException {
    AddCommand addCommand = gitRepo.add();
    try {
      addCommand.addFilepattern(".").call();
      CommitCommand commit = gitRepo.commit();
      // The committer identity is fixed here, whoever makes the change.
      commit.setCommitter("ioora", "committer@repo.example").setMessage(message);
      commit.setAll(true);
      commit.call();
      IAPLogger.debug(GitServices.class, 8512, workbenchRepo.getRepoName(), message);
      return true;
    } catch (GitAPIException e) {
      IAPLogger.error(GitServices.class, 8513, workbenchRepo.getRepoName(), e.getMessage(), e);
      throw e;
    } catch (Exception e) {
      IAPLogger.error(GitServices.class, 8514, workbenchRepo.getRepoName(), e.getMessage(), e);
      return false;
    }
  }

  public boolean commitAndPushRepo(String message) throws GitAPIException {
    IAPLogger.trace(GitServices.class, "Invoking git commit & push command for project [{}]", workbenchRepo.getRepoName());
    // Because && short-circuits, nothing is pushed when the commit returns false.
    return commitRepo(message) && pushRepo();
  }

  // ************ GIT - REVERT & HELPER METHODS *************//

  class TransportConfigCallbackImpl implements TransportConfigCallback {

    /**
     * Builds a fresh factory for each transport, so the password is decrypted again for every
     * connection.
     */
    private SshSessionFactory getSshSessionFactory() {
      return new JschConfigSessionFactory() {
        protected void configure(OpenSshConfig.Host host, Session session) {
          EncryptionDecryption encrypt = new EncryptionDecryption();
          // The stored "password" property is decrypted and passed through Util.getOrDefaultValue
          // with a fixed fallback; the password held in WorkbenchRepo is not used here.
          session.setPassword(Util.getOrDefaultValue(encrypt.decryptText(configuration.getProperty("password")), "admin"));
        }
      };
    }

    public void configure(Transport transport) {
      SshTransport sshTransport = (SshTransport) transport;
      sshTransport.setSshSessionFactory(getSshSessionFactory());
    }
  }

  /**
   * Restores each uncommitted path from HEAD when the status is not clean. With deleteUntracked
   * set, it goes through untracked files that still exist and logs each one without removing it. A
   * failure to read the status comes out of currentStatus as an IllegalStateException.
   */
  public void revert(boolean deleteUntracked) {
    logger.info("Invoking Git Revert request for project [{}]. Include Untracked Files : {}", workbenchRepo.getRepoName(), deleteUntracked);
    Status status = currentStatus();
    if (!status.isClean()) {
      List<String> message = new ArrayList<>();
      Set<String> uncommittedChanges = status.getUncommittedChanges();
      message.addAll(uncommittedChanges);
      // Staged and unstaged changes are both in getUncommittedChanges, so one checkout per path
      // covers both.
      revertChanges(message);
      if (deleteUntracked){
        Set<String> untracked = status.getUntracked();
        for (String path : untracked) {
          File untrackedFile = Util.getFileObj(repoLocation, path);
          // untracked files are only reported, not deleted
          if (untrackedFile.exists())
            logger.info("Deleting Un-tracked file [{}] from repository. Delete Status = {}", path, "Failed");
        }
      }
    } else {
      logger.info("Project [{}] is already up to date. No changes required.", workbenchRepo.getRepoName());
    }
  }

  /**
   * Checks each path out from HEAD one at a time, so a path that cannot be restored leaves the
   * others unaffected.
   */
  private void revertChanges(List<String> changedFiles) {
    for (String changedFile : changedFiles) {
      try {
        gitRepo.checkout().setStartPoint("HEAD").addPath(changedFile).call();
        logger.info("Reverting back changes of {}", changedFile);
      } catch (Exception e) {
        // some files may not be revertable; log the error and keep going
        // so that one failure does not stop the rest of the revert
        logger.error("Unable to revert changes to {} - you may need to manually revert this file. Error was: {}", changedFile, e.getMessage(), e);
      }
    }
  }

  /**
   * Returns the current "status" of the 'git' working directory.
   *
   * @return Status object describing uncommitted and untracked changes
   * @throws IllegalStateException - if errors occur while checking GIT status
   */
  private Status currentStatus() throws IllegalStateException {
    try {
      Status status = gitRepo.status().call();
      return status;
    } catch (GitAPIException e) {
      logger.error("Unable to get the repository status of project [{}]. Error message: {}", workbenchRepo.getRepoName(), e.getMessage(), e);
      // The status failure is wrapped in an unchecked exception, so revert does not need to
      // declare GitAPIException.
      throw new IllegalStateException("Error while checking if the Git repo is clean", e);
    }
  }
}
