/*
 * Runs the app in embedded Jetty once per JVM and seeds the registry. Everything else depends on
 * start, because port, iw.registry and the proxy properties are set only there. Registry URIs
 * resolve to files in the fresh folder because plain java.net reads go through this server as
 * proxy. Browser and concurrently then drive the pages over HTTP.
 */
package iw;

import static org.junit.jupiter.api.Assertions.assertTrue;

import iw.model.IWAxiom;
import iw.model.IWInferenceEngine;
import iw.model.IWInferenceRule;
import iw.model.IWKIF;
import iw.model.IWLanguage;
import iw.model.IWLanguageAxiomSet;
import iw.model.IWOrganization;
import iw.model.IWSource;
import iw.services.IWRegistry;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web app as the Jetty start runs it, on a free port, with a fresh registry folder served at
 * /software/IW/registry and this server as the proxy for the example hosts; a few registry
 * entries written through the model classes; and a browser that keeps its own session.
 */
public class TestServer {

  public static final String REGISTRY = "target/test-registry/";
  public static int port;
  private static Server _server;

  /**
   * Synchronized and guarded by _server, so repeated calls from any thread start only one server.
   */
  public static synchronized void start() throws Exception {
    if (_server != null) return;
    Path registry = Path.of(REGISTRY);
    // Sorting in reverse deletes the deepest paths first, so each folder is already empty when its
    // own delete runs.
    if (Files.exists(registry))
      Files.walk(registry).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
    Files.createDirectories(registry);
    // Must be set before any model class writes, since IWRegistry.getRegistryPath reads it on
    // every call. The trailing slash matches what that method would add.
    System.setProperty("iw.registry", registry.toAbsolutePath() + "/");

    // Port 0 lets the OS pick a free port, and the real one is read back after start.
    _server = new Server(0);
    Configuration.ClassList.setServerDefault(_server).addBefore(
      "org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
      "org.eclipse.jetty.annotations.AnnotationConfiguration");
    WebAppContext app = new WebAppContext("src/main/webapp", "/");
    app.setParentLoaderPriority(true);
    app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$");
    ContextHandler files = new ContextHandler("/software/IW/registry");
    files.setResourceBase(REGISTRY);
    ResourceHandler listing = new ResourceHandler();
    listing.setDirectoriesListed(true);
    files.setHandler(listing);
    // The files context comes first, so paths under /software/IW/registry reach the folder before
    // the web app at / can claim them.
    _server.setHandler(new HandlerList(files, app));
    // Form-login users and passwords come from realm.properties, and login() needs a demo/demo
    // user there.
    _server.addBean(new HashLoginService("IW Registrar", "src/main/jetty/realm.properties"));
    _server.start();
    port = ((ServerConnector) _server.getConnectors()[0]).getLocalPort();
    // From here on, HttpURLConnection-based reads such as IWRegistry.exists send registry-host
    // URIs through this server, which answers them from the local folder.
    System.setProperty("http.proxyHost", "localhost");
    System.setProperty("http.proxyPort", Integer.toString(port));
    // Runs after the proxy is set, since the fixture reads back entries by registry URI right
    // after writing them.
    fixture();
  }

  // Entries that no page adds: an organization, sources (the users demo and alice among them),
  // an inference rule, an engine, an axiom, a language axiom set and a language.
  private static void fixture() throws Exception {
    IWOrganization org = new IWOrganization();
    org.setShortName("KL");
    org.setFullName("Knowledge Lab");
    org.setSubmitter(IWRegistry.getURI(5, "alice"));
    org.toDAML();
    String[] sources = { "demo", "alice", "Manual" };
    for (int i = 0; i < sources.length; i++) {
      IWSource src = new IWSource();
      src.setShortName(sources[i]);
      src.setAuthor("Author of " + sources[i]);
      src.setDate("2003");
      // Reading KL back by URI goes through the proxy to the file just written, so org.toDAML must
      // come first.
      src.addOrganization(IWOrganization.fromDAML(IWRegistry.getURI(4, "KL")));
      src.toDAML();
    }
    // Loaded once and shared as the source of the engine, the axiom set and the language.
    IWSource manual = IWSource.getSource(IWRegistry.getURI(5, "Manual"));
    IWInferenceRule ir = new IWInferenceRule();
    ir.setShortName("ModusPonens");
    ir.setFullName("Modus Ponens");
    ir.toDAML();
    IWInferenceEngine ie = new IWInferenceEngine();
    ie.setShortName("JTP");
    ie.setVersion("1.0");
    ie.addSource(manual);
    ie.addInferenceRule(IWInferenceRule.getInferenceRule(IWRegistry.getURI(2, "ModusPonens")));
    ie.toDAML();
    IWAxiom ax = new IWAxiom();
    ax.setShortName("Transitivity");
    ax.setContent(new IWKIF("(=> (and (p ?x ?y) (p ?y ?z)) (p ?x ?z))"));
    ax.setEnglishDescription("p is transitive");
    ax.toDAML();
    IWLanguageAxiomSet las = new IWLanguageAxiomSet();
    las.setShortName("KIFAxioms");
    las.addSource(manual);
    las.addAxiom(IWAxiom.getAxiom(IWRegistry.getURI(7, "Transitivity")));
    las.toDAML();
    IWLanguage lg = new IWLanguage();
    lg.setShortName("KIF");
    lg.setFullName("Knowledge Interchange Format");
    lg.setSubmitter(IWRegistry.getURI(5, "demo"));
    lg.addSource(manual);
    lg.toDAML();
  }

  /** Sends two requests at the same time, ten of each; each must tell that its answer is its own. */
  public static void concurrently(Callable<Boolean> a, Callable<Boolean> b) throws Exception {
    ExecutorService pool = Executors.newFixedThreadPool(2);
    try {
      List<Future<Boolean>> answers = new ArrayList<Future<Boolean>>();
      for (int i = 0; i < 10; i++) {
        answers.add(pool.submit(a));
        answers.add(pool.submit(b));
      }
      // get rethrows any exception from a task, and assertTrue fails on a false answer.
      for (Future<Boolean> answer : answers) assertTrue(answer.get());
    } finally {
      pool.shutdownNow();
    }
  }

  /** A browser with its own session. */
  public static class Browser {
    /**
     * Each Browser has its own CookieManager, so its session cookie never reaches another one.
     * Redirects are followed, so calls return the final page.
     */
    private HttpClient _client = HttpClient.newBuilder().cookieHandler(new CookieManager())
      .followRedirects(HttpClient.Redirect.NORMAL).build();

    public String get(String path) throws Exception {
      return send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).GET());
    }

    // Posts name, value pairs as a form; the page that it redirects to is returned.
    public String post(String path, String... pairs) throws Exception {
      String form = "";
      for (int i = 0; i < pairs.length; i += 2)
        form += (i == 0 ? "" : "&") + pairs[i] + "=" + URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8);
      return send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(form)));
    }

    /**
     * The protected page is requested first so the container's form login has a page to return to.
     * After the j_security_check post, that page's redirect leads on to /iwregistrar/index.jsp.
     */
    public Browser login() throws Exception {
      get("/iwregistrar/onts/DummyLogin");
      post("/iwregistrar/j_security_check", "j_username", "demo", "j_password", "demo");
      return this;
    }

    private String send(HttpRequest.Builder request) throws Exception {
      return _client.send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
    }
  }
}
