/*
 * Drives the registrar web app over HTTP as the logged-in user demo and checks the HTML of its
 * add, update, select, spec and lookup pages. demo logs in once and is reused, so its session
 * carries across tests; other tests create new Browsers to act as anonymous or separate users.
 * Save pages echo the submitted fields back, so tests check both the message and the values kept
 * in the form. Registry entries such as KL (submitted by alice), Manual, Transitivity and KIF are
 * read without being created here.
 */
package iw.services;

import static org.junit.jupiter.api.Assertions.*;

import iw.TestServer;
import iw.model.IWInferenceStep;
import iw.model.IWKIF;
import iw.model.IWModel;
import iw.model.IWOntology;
import iw.model.IWTactic;
import iw.model.IWWff;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The registrar's pages, through web.xml, as a user with a browser goes through them. */
public class RegistrarTest {

  /**
   * Logged in once in start() and shared by every test in the class.
   */
  static TestServer.Browser demo;

  @BeforeAll
  static void start() throws Exception {
    TestServer.start();
    demo = new TestServer.Browser().login();
  }

  @Test
  void loginAndLogout() throws Exception {
    TestServer.Browser user = new TestServer.Browser();
    assertTrue(user.get("/iwregistrar/index.jsp").contains("User: Anonymous"));
    // A protected page sends an anonymous user the login form instead of its content.
    assertTrue(user.get("/iwregistrar/onts/OrgSelect?oper=update").contains("j_security_check"));
    assertTrue(user.post("/iwregistrar/j_security_check", "j_username", "demo", "j_password", "no")
               .contains("Wrong user name or password."));
    // After login, DummyLogin shows the main menu with a logout link; logging out brings back
    // "User: Anonymous".
    String menu = user.login().get("/iwregistrar/onts/DummyLogin");
    assertTrue(menu.contains("Main Menu") && menu.contains("/iwregistrar/Logout"), menu);
    assertTrue(user.get("/iwregistrar/Logout").contains("User: Anonymous"));
  }

  @Test
  void headerEscapesUserName() {
    // The proxy answers every request method with "Tom & Jerry", so the user name Header prints
    // contains an ampersand. It has to appear as &amp; both in the link value and in the link
    // text.
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { HttpServletRequest.class }, (proxy, method, args) -> "Tom & Jerry");
    assertTrue(Template.Header(request).contains("value=Tom &amp; Jerry\">Tom &amp; Jerry</A>"));
  }

  @Test
  void addOrganizationThenRefuseDuplicate() throws Exception {
    // The first add succeeds and clears the form: short is empty again.
    String page = demo.post("/iwregistrar/onts/OrgSave", "oper", "Add", "short", "Acme",
                            "full", "Acme Labs", "url", "http://acme.example/");
    assertTrue(page.contains("Entry for organization Acme saved."), page);
    assertTrue(page.contains("NAME=\"short\" VALUE=\"\""));
    // A second add with the same short name is refused, and the form keeps what was typed, for
    // example full set to Other.
    page = demo.post("/iwregistrar/onts/OrgSave", "oper", "Add", "short", "Acme", "full", "Other");
    assertTrue(page.contains("was not saved. Registry already has an entry"), page);
    assertTrue(page.contains("NAME=\"full\" VALUE=\"Other\""));
    // The refusal message shows only once; the next page load does not repeat it.
    assertFalse(demo.get("/iwregistrar/onts/OrgAdd.jsp").contains("was not saved"), "shown once");
  }

  @Test
  void updateListsOnlyMyOrganizations() throws Exception {
    demo.post("/iwregistrar/onts/OrgSave", "oper", "Add", "short", "Mine", "full", "Mine");
    String list = demo.get("/iwregistrar/onts/OrgSelect?oper=update");
    assertTrue(list.contains("<A HREF=\"OrgUpd?value=Mine\">"), list);
    // Update lists only organizations submitted by demo; KL belongs to alice.
    assertFalse(list.contains("value=KL\""), "alice's organization");
    assertTrue(demo.get("/iwregistrar/onts/OrgSelect").contains("Selection of Organization"), "no oper");
    String form = demo.get("/iwregistrar/onts/OrgUpd?value=Mine");
    // Extracts the value of the "first" field from the update form. (?s) lets .* span lines, and
    // \s* allows the line break between NAME and VALUE.
    String first = form.replaceAll("(?s).*NAME=\"first\"\\s*VALUE=\"([^\"]*)\".*", "$1");
    String page = demo.post("/iwregistrar/onts/OrgSave", "oper", "Update", "short", "Mine",
                            "full", "Mine Renamed", "url", "", "first", first);
    assertTrue(page.contains("Entry for organization Mine saved."), page);
    assertTrue(page.contains("VALUE=\"Mine Renamed\""));
    // The saved page keeps the "first" value that was sent, printed with a newline and two spaces
    // between the attributes.
    assertTrue(page.contains("NAME=\"first\"\n  VALUE=\"" + first + "\""), "first date kept");
  }

  @Test
  void addAndUpdateOntologyWithSources() throws Exception {
    // Source choices in the add form come from the registry's sources, for example Manual.
    assertTrue(demo.get("/iwregistrar/onts/OntAdd.jsp").contains("<OPTION VALUE=\"Manual\">"));
    String page = demo.post("/iwregistrar/onts/OntSave", "ONToper", "Add", "ONTshort", "Geo",
                            "ONTfull", "Geography", "ONTurl", "http://onto.example/geo.daml",
                            "ONTdescription", "Places", "ONTversion", "1", "srcs", "Manual");
    assertTrue(page.contains("Entry for ontology Geo saved."), page);
    // A duplicate ontology add keeps the typed description and marks alice as the selected source.
    page = demo.post("/iwregistrar/onts/OntSave", "ONToper", "Add", "ONTshort", "Geo",
                     "ONTdescription", "Again", "srcs", "alice");
    assertTrue(page.contains("Registry has an entry with this short name."), page);
    assertTrue(page.contains(">Again</TEXTAREA>") && page.contains("<OPTION VALUE=\"alice\" SELECTED>"), page);
    // A source that cannot be loaded still lets the ontology save, with an error naming that
    // source.
    page = demo.post("/iwregistrar/onts/OntSave", "ONToper", "Add", "ONTshort", "Sea", "srcs", "Missing");
    assertTrue(page.contains("Entry for ontology Sea saved. Error loading source Missing"), page);

    assertTrue(demo.get("/iwregistrar/onts/OntSelect?oper=update").contains("OntUpd?value=Geo"));
    page = demo.get("/iwregistrar/onts/OntUpd?value=Geo");
    assertTrue(page.contains("<OPTION VALUE=\"Manual\" SELECTED>"), page);
    // srcs is sent twice, so two sources are chosen; the page then shows alice selected as well.
    page = demo.post("/iwregistrar/onts/OntSave", "ONToper", "Update", "ONTshort", "Geo",
                     "ONTversion", "2", "srcs", "Manual", "srcs", "alice");
    assertTrue(page.contains("Entry for ontology Geo saved."), page);
    assertTrue(page.contains("NAME=\"ONTversion\"  VALUE=\"2\""));
    assertTrue(page.contains("<OPTION VALUE=\"alice\" SELECTED>"));
  }

  @Test
  void addAndUpdateTacticThenAttachSpecification() throws Exception {
    String page = demo.post("/iwregistrar/onts/TCSave", "TCoper", "Add", "TCshort", "Split",
                            "TCfull", "Split", "axioms", "Transitivity", "srcs", "Manual",
                            "TCdescription", "split it");
    assertTrue(page.contains("Entry for tactic Split saved."), page);
    // A duplicate tactic is refused, and its typed full name Dup is kept in the form.
    page = demo.post("/iwregistrar/onts/TCSave", "TCoper", "Add", "TCshort", "Split", "TCfull", "Dup");
    assertTrue(page.contains("Registry already has an entry") && page.contains("VALUE=\"Dup\""), page);

    assertTrue(demo.get("/iwregistrar/onts/TCSelect?oper=update").contains("TCUpd?value=Split"));
    page = demo.get("/iwregistrar/onts/TCUpd?value=Split");
    assertTrue(page.contains("<OPTION VALUE=\"Transitivity\" SELECTED>"), page);
    page = demo.post("/iwregistrar/onts/TCSave", "TCoper", "Update", "TCshort", "Split",
                     "TCexample", "an example", "axioms", "Transitivity");
    assertTrue(page.contains("Entry for tactic Split saved.") && page.contains(">an example</TEXTAREA>"), page);

    // addspec lists the tactics a specification can be attached to. AddSpec before any spec file
    // exists leaves TCSpec, called with no value, still naming Split as not available.
    assertTrue(demo.get("/iwregistrar/onts/TCSelect?oper=addspec").contains("TCSpec?value=Split"));
    assertTrue(demo.get("/iwregistrar/onts/TCSpec?value=Split").contains("VALUE=\"Add Spec\""));
    demo.post("/iwregistrar/onts/TCSaveSpec", "TCoper", "AddSpec", "TCshort", "Split");
    assertTrue(demo.get("/iwregistrar/onts/TCSpec").contains("Specification for tactic Split not available"));

    // Writes a wff as Split.daml under the TCSPEC folder, with the URI getTCSpecURI gives. The
    // second AddSpec then finds it and stores that URI as the tactic's wff.
    IWModel model = new IWModel();
    model.setDumpingURL(TestServer.REGISTRY + "TCSPEC/");
    IWWff spec = new IWWff();
    spec.setContent(new IWKIF("(split ?x)"));
    spec.setURI(IWRegistry.getTCSpecURI("Split"));
    spec.setFileName("Split.daml");
    model.addIWModelElement(spec);
    model.wffsToFiles();
    demo.post("/iwregistrar/onts/TCSaveSpec", "TCoper", "AddSpec", "TCshort", "Split");
    assertEquals(IWRegistry.getTCSpecURI("Split"),
                 IWTactic.fromDAML(IWRegistry.getURI(8, "Split")).getWff());
  }

  @Test
  void concurrentRequestsGetTheirOwnAnswers() throws Exception {
    // Two tactics with different descriptions, so each parallel page can be matched to its own
    // request.
    for (String side : new String[] { "Left", "Right" }) {
      IWTactic tc = new IWTactic();
      tc.setShortName(side);
      tc.setEnglishDescriptionTemplate(side + " only");
      tc.toDAML();
    }
    // Two updates run in parallel on one session; each page has to show its own short name and
    // description.
    TestServer.concurrently(
      () -> demo.get("/iwregistrar/onts/TCUpd?value=Left").matches("(?s).*VALUE=\"Left\".*>Left only<.*"),
      () -> demo.get("/iwregistrar/onts/TCUpd?value=Right").matches("(?s).*VALUE=\"Right\".*>Right only<.*"));
    AtomicInteger count = new AtomicInteger();
    // Each call logs in a separate Browser and adds a distinct name from the counter, Tactic1 and
    // Tactic2.
    Callable<Boolean> add = () -> {
      String name = "Tactic" + count.incrementAndGet();
      return new TestServer.Browser().login().post("/iwregistrar/onts/TCSave", "TCoper", "Add",
        "TCshort", name, "srcs", "Manual").contains("Entry for tactic " + name + " saved.");
    };
    TestServer.concurrently(add, add);
    // In parallel on one session, the full organization lookup is expected to include the logout
    // link and the plain source lookup is not; answers from one request must not leak into the
    // other.
    TestServer.concurrently(
      () -> demo.get("/iwregistrar/Lookup?type=4&mode=full&value=KL").contains("/iwregistrar/Logout"),
      () -> !demo.get("/iwregistrar/Lookup?type=5&value=Manual").contains("/iwregistrar/Logout"));
  }

  @Test
  void updateLanguage() throws Exception {
    assertTrue(demo.get("/iwregistrar/onts/LGSelect?oper=update").contains("LGUpd?value=KIF"));
    // Updating KIF with alice as its source shows the new full name and alice selected.
    String page = demo.post("/iwregistrar/onts/LGSave", "LGoper", "Update", "LGshort", "KIF",
                            "LGfull", "KIF 3", "srcs", "alice");
    assertTrue(page.contains("Entry for language KIF saved."), page);
    assertTrue(page.contains("VALUE=\"KIF 3\"") && page.contains("<OPTION VALUE=\"alice\" SELECTED>"), page);
  }

  @Test
  void lookupEachKind() throws Exception {
    TestServer.Browser anyone = new TestServer.Browser();
    // Indexed by registry type: names[type] is the short name looked up for types 1 to 9, and
    // index 0 is not used.
    String[] names = { "", "JTP", "ModusPonens", "Wine", "KL", "Manual", "KIFAxioms", "Transitivity", "Chain", "KIF" };
    // Wine and Chain are saved here too, so this test does not depend on RegistryTest having run
    // first.
    IWOntology ont = new IWOntology();
    ont.setShortName("Wine");
    ont.setURL("http://onto.example/wine.daml");
    ont.toDAML();
    IWTactic tc = new IWTactic();
    tc.setShortName("Chain");
    tc.setAxiom(IWRegistry.getURI(7, "Transitivity"));
    tc.toDAML();
    for (int type = 1; type <= 9; type++) {
      String page = anyone.get("/iwregistrar/Lookup?type=" + type + "&value=" + names[type]);
      assertTrue(page.contains("<TR><TD VALIGN=TOP><B>Short name</B></TD><TD>" + names[type] + "</TD>"), page);
    }
    // A full engine lookup links each rule to that rule's lookup page, and a tactic lookup links
    // its axiom the same way.
    assertTrue(anyone.get("/iwregistrar/Lookup?type=1&mode=full&value=JTP")
               .contains("<A HREF=\"/iwregistrar/Lookup?type=2&value=ModusPonens\">"));
    assertTrue(anyone.get("/iwregistrar/Lookup?type=8&value=Chain")
               .contains("<A HREF=\"/iwregistrar/Lookup?type=7&value=Transitivity\">"));
    // With url instead of value, the ontology lookup answers with the short name alone.
    assertEquals("Wine", anyone.get("/iwregistrar/Lookup?type=3&url=http://onto.example/wine.daml").trim());
  }

  @Test
  void lookupMessages() throws Exception {
    TestServer.Browser anyone = new TestServer.Browser();
    // Each parameter error has its own message: missing type, neither value nor url, a non-numeric
    // type, and an entry absent from the registry.
    assertTrue(anyone.get("/iwregistrar/Lookup?value=KL").contains("TYPE not specified."));
    assertTrue(anyone.get("/iwregistrar/Lookup?type=4").contains("Neither VALUE nor URL specified."));
    assertTrue(anyone.get("/iwregistrar/Lookup?type=x&value=KL").contains("Invalid parameter: TYPE"));
    assertTrue(anyone.get("/iwregistrar/Lookup?type=4&value=Nobody")
               .contains("Entry for organization Nobody could not be read from the registry."));
  }
}
