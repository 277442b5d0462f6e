/*
 * Builds a two-step proof with IWModel in a one-time setup and writes its wffs out. The tests then
 * check two things: that a wff read back by its URI holds the same content, and that the
 * WffBrowser request path renders the proof as HTML. publish() runs once before all tests and
 * fills the static fields every test reads, so the tests share its URIs but not each other's
 * results. browse() is the one way tests build a browser request: it URL-encodes the wff URI into
 * the url parameter and appends the extra query text unchanged.
 */
package iw.browservices;

import static org.junit.jupiter.api.Assertions.*;

import iw.TestServer;
import iw.model.IWInferenceEngine;
import iw.model.IWInferenceRule;
import iw.model.IWInferenceStep;
import iw.model.IWKIF;
import iw.model.IWModel;
import iw.model.IWWff;
import iw.services.IWRegistry;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A proof published with IWModel, then browsed with WffBrowser. */
public class WffBrowserTest {

  /**
   * Prefix the wff URIs are expected to start with. Browsing it bare is expected to give the
   * "could not be loaded as a WFF" message, and none.daml under it gives the "unavailable" one.
   */
  static final String PUBLISHING_URL = "http://www.kbase-lab.example/software/IW/registry/proofs/";
  /**
   * Set once in publish(). twoSteps holds "(mortal Plato)" and gets an empty first step before a
   * real one.
   */
  static IWWff human, mortalRule, mortal, diesRule, dies, twoSteps;
  /**
   * One Browser shared by every test, including both parallel calls in
   * concurrentBrowsingGetsItsOwnProof.
   */
  static TestServer.Browser browser = new TestServer.Browser();

  // human(S), human=>mortal |- mortal(S); mortal(S), mortal=>dies |- dies(S)
  @BeforeAll
  static void publish() throws Exception {
    // The server is started first, because every browse() call below goes through it.
    TestServer.start();
    IWModel model = new IWModel();
    model.setPublishingURL(PUBLISHING_URL);
    // Files are written under the registry's proofs folder, while the wff URIs carry
    // PUBLISHING_URL.
    model.setDumpingURL(TestServer.REGISTRY + "proofs/");
    human = wff(model, "(human Socrates)");
    mortalRule = wff(model, "(=> (human ?x) (mortal ?x))");
    mortal = wff(model, "(mortal Socrates)");
    diesRule = wff(model, "(=> (mortal ?x) (dies ?x))");
    dies = wff(model, "(dies Socrates)");
    twoSteps = wff(model, "(mortal Plato)");
    // Called after every wff is added and before any step is built, because step() copies
    // a.getURI() and b.getURI() into the step, so the URIs have to be settled by then.
    model.updateURIs();
    mortal.addInferenceStep(step(human, mortalRule));
    dies.addInferenceStep(step(mortal, diesRule));
    // An empty step comes first so that firstStepWithoutAntecedentsShowsTheConclusion can check a
    // proof whose first step has no antecedents.
    twoSteps.addInferenceStep(new IWInferenceStep());
    twoSteps.addInferenceStep(step(human, mortalRule));
    // Written out last, after every step is attached, so the files hold the whole proof.
    model.wffsToFiles();
  }

  /**
   * Wraps KIF text in a wff and registers it with the model, so updateURIs and wffsToFiles include
   * it.
   */
  static IWWff wff(IWModel model, String kif) {
    IWWff wff = new IWWff();
    wff.setContent(new IWKIF(kif));
    model.addIWModelElement(wff);
    return wff;
  }

  /**
   * Builds one ModusPonens step by JTP, with antecedents in the order a then b;
   * publishedProofIsReadBack checks that order (mortal, then diesRule).
   */
  static IWInferenceStep step(IWWff a, IWWff b) throws Exception {
    IWInferenceStep step = new IWInferenceStep();
    step.addAntecedent(a.getURI());
    step.addAntecedent(b.getURI());
    step.addInferenceRule(IWInferenceRule.getInferenceRule(IWRegistry.getURI(2, "ModusPonens")));
    step.addInferenceEngine(IWInferenceEngine.getInferenceEngine(IWRegistry.getURI(1, "JTP")));
    return step;
  }

  static String browse(String url, String more) throws Exception {
    // The URL is encoded so its ':' and '/' stay inside the one url parameter; the more argument
    // has to start with '&' or be empty.
    return browser.get("/iwbrowser/WffBrowser?url=" + URLEncoder.encode(url, StandardCharsets.UTF_8) + more);
  }

  @Test
  void publishedProofIsReadBack() throws Exception {
    IWWff read = IWWff.getWff(dies.getURI(), 2);
    assertTrue(dies.getURI().startsWith(PUBLISHING_URL));
    assertEquals("(dies Socrates)", read.getContent().toString());
    // The first and only step attached to dies.
    IWInferenceStep step = (IWInferenceStep) read.getInferenceSteps().get(0);
    assertEquals(Arrays.asList(mortal.getURI(), diesRule.getURI()), step.getAntecedents());
    assertEquals("ModusPonens", ((IWInferenceRule) step.getInferenceRules().get(0)).getShortName());
    assertEquals("JTP", ((IWInferenceEngine) step.getInferenceEngines().get(0)).getShortName());
    // A wff with a step is not an axiom, while human, which has no step, reads back as one.
    assertFalse(read.isAxiom());
    assertTrue(IWWff.getWff(human.getURI(), 2).isAxiom());
  }

  @Test
  void lensShowsConclusionAntecedentsRuleAndEngine() throws Exception {
    // The default page carries a form with magnitude 2, so two proof levels show: dies, then
    // mortal, then human under mortal.
    String page = browse(dies.getURI(), "");
    assertTrue(page.contains("NAME=\"magnitude\" VALUE=\"2\""), page);
    assertTrue(page.contains("function openURL"));
    assertTrue(page.contains("openURL('1','JTP');\">(dies Socrates)</A>"), page);
    assertTrue(page.contains("(mortal Socrates)</A>"));
    assertTrue(page.contains("(human Socrates)</A>"), "two levels down");
    assertTrue(page.contains("&dett=2&det=ModusPonens\">ModusPonens</A>"), page);

    // magnitude=1 trims the proof to one level and mode=lens drops the form, so human Socrates
    // must be absent.
    String lens = browse(dies.getURI(), "&magnitude=1&width=500&mode=lens");
    assertFalse(lens.contains("<FORM"));
    assertTrue(lens.contains("WIDTH=500"));
    assertTrue(lens.contains("(mortal Socrates)</A>"));
    assertFalse(lens.contains("(human Socrates)"), "one level only");
  }

  @Test
  void axiomShowsAlone() throws Exception {
    String page = browse(human.getURI(), "");
    // An axiom renders as a plain sentence cell, with no link and no rule link (dett=2).
    assertTrue(page.contains("CLASS=\"sentence\">(human Socrates)</TD>"), page);
    assertFalse(page.contains("dett=2"));
  }

  @Test
  void firstStepWithoutAntecedentsShowsTheConclusion() throws Exception {
    assertTrue(browse(twoSteps.getURI(), "").contains("(mortal Plato)</A>"));
  }

  @Test
  void concurrentBrowsingGetsItsOwnProof() throws Exception {
    // Two different requests run in parallel on one Browser. Each has to get its own page: the
    // dies proof with its JTP link, and the human lens starting with its table.
    TestServer.concurrently(
      () -> browse(dies.getURI(), "").contains("openURL('1','JTP');\">(dies Socrates)</A>"),
      () -> browse(human.getURI(), "&mode=lens").startsWith("<TABLE BORDER=1 BGCOLOR=#FFFFCC CELLPADDING=0 CELLSPACING=0><TR><TD><TABLE BORDER=0 WIDTH=900 CELLPADDING=0 CELLSPACING=0><TR><TD ALIGN=CENTER CLASS=\"sentence\">(human Socrates)</TD>"));
  }

  @Test
  void ruleDisclosureEmbedsItsDetails() throws Exception {
    // dett=2&det=ModusPonens is the same query the page prints as the rule's link; the disclosure
    // embeds the registry's full name "Modus Ponens".
    String page = browse(mortal.getURI(), "&dett=2&det=ModusPonens");
    assertTrue(page.contains("Trust Disclosure"));
    assertTrue(page.contains("<H3>Inference Rule ModusPonens</H3>"), page);
    assertTrue(page.contains("Modus Ponens"));
  }

  @Test
  void badURLsAreExplained() throws Exception {
    // Four failure cases in turn: no url parameter, a value that is not a URI, a URI with nothing
    // behind it, and a URI that loads as a folder listing rather than a wff.
    assertTrue(browser.get("/iwbrowser/WffBrowser").contains("A URI should be requested."));
    assertTrue(browse("no url", "").contains("Requested URI is malformed."));
    assertTrue(browse(PUBLISHING_URL + "none.daml", "").contains("Requested URI is unavailable for loading in the web."));
    assertTrue(browse(PUBLISHING_URL, "").contains("Requested URI could not be loaded as a WFF."), "a listing");
  }
}
