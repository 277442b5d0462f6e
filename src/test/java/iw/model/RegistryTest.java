/*
 * Reads registry entries of each kind back by their registry URI and checks their fields, and
 * writes new entries with toDAML to check the round trip. KL, Manual, ModusPonens, JTP,
 * Transitivity, KIFAxioms and KIF are read without being written here, so they are expected to
 * exist once TestServer.start() has run. Each kind has its own type number passed to
 * IWRegistry.getURI, for example 4 for organizations and 8 for tactics. All tests share the one
 * registry, so an entry written by one test stays visible to the others.
 */
package iw.model;

import static org.junit.jupiter.api.Assertions.*;

import iw.TestServer;
import iw.services.IWRegistry;
import iw.services.RegistryCrawling;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Records written by toDAML into the registry folder and read back over HTTP. */
public class RegistryTest {

  @BeforeAll
  static void start() throws Exception {
    TestServer.start();
  }

  @Test
  void eachKindReadsBackWhatWasWritten() throws Exception {
    // Reads the KL organization's short name, full name and submitter name.
    IWOrganization org = IWOrganization.fromDAML(IWRegistry.getURI(4, "KL"));
    assertEquals("KL", org.getShortName());
    assertEquals("Knowledge Lab", org.getFullName());
    assertEquals("alice", org.getSubmitterName());

    IWSource src = IWSource.getSource(IWRegistry.getURI(5, "Manual"));
    assertEquals("Author of Manual", src.getAuthor());
    assertEquals("2003", src.getDate());
    // Linked entries come back as short names, not URIs: the source's organization link gives
    // {"KL"}.
    assertArrayEquals(new String[] { "KL" }, src.getOrganizationNames());

    assertEquals("Modus Ponens",
                 IWInferenceRule.getInferenceRule(IWRegistry.getURI(2, "ModusPonens")).getFullName());

    IWInferenceEngine ie = IWInferenceEngine.getInferenceEngine(IWRegistry.getURI(1, "JTP"));
    assertEquals("1.0", ie.getVersion());
    assertArrayEquals(new String[] { "Manual" }, ie.getSourceNames());
    assertArrayEquals(new String[] { "ModusPonens" }, ie.getInferenceRuleNames());

    IWAxiom ax = IWAxiom.getAxiom(IWRegistry.getURI(7, "Transitivity"));
    assertEquals("(=> (and (p ?x ?y) (p ?y ?z)) (p ?x ?z))", ax.getContentStr());
    assertEquals("p is transitive", ax.getEnglishDescription());

    IWLanguageAxiomSet las = IWLanguageAxiomSet.fromDAML(IWRegistry.getURI(6, "KIFAxioms"));
    assertArrayEquals(new String[] { "Manual" }, las.getSourceNames());
    assertArrayEquals(new String[] { "Transitivity" }, las.getAxiomNames());

    IWLanguage lg = IWLanguage.fromDAML(IWRegistry.getURI(9, "KIF"));
    assertEquals("Knowledge Interchange Format", lg.getFullName());
    assertArrayEquals(new String[] { "Manual" }, lg.getSourceNames());

    // The ontology is saved with a source object and read back under type 3; the source comes back
    // as the name Manual.
    IWOntology ont = new IWOntology();
    ont.setShortName("Wine");
    ont.setURL("http://onto.example/wine.daml");
    ont.setDescription("Wines");
    ont.setVersion("2");
    ont.addSource(src);
    ont.toDAML();
    ont = IWOntology.getOntology(IWRegistry.getURI(3, "Wine"));
    assertEquals("Wines", ont.getDescription());
    assertArrayEquals(new String[] { "Manual" }, ont.getSourceNames());

    IWTactic tc = new IWTactic();
    tc.setShortName("Chain");
    // setAxiom takes the axiom's registry URI, while getAxiomName gives back its short name.
    tc.setAxiom(IWRegistry.getURI(7, "Transitivity"));
    tc.setEnglishDescriptionTemplate("chain two steps");
    tc.addSource(src);
    tc.toDAML();
    tc = IWTactic.getTactic(IWRegistry.getURI(8, "Chain"));
    assertArrayEquals(new String[] { "Transitivity" }, tc.getAxiomName());
    assertEquals("chain two steps", tc.getEnglishDescriptionTemplate());
    assertArrayEquals(new String[] { "Manual" }, tc.getSourceNames());
  }

  @Test
  void unsetTacticAxiomAndSpecReadBackEmpty() throws Exception {
    // A tactic saved with only a short name reads back with empty strings, not nulls, and
    // getAxiomName gives a one-element array holding an empty string.
    IWTactic tc = new IWTactic();
    tc.setShortName("Bare");
    tc.toDAML();
    tc = IWTactic.fromDAML(IWRegistry.getURI(8, "Bare"));
    assertEquals("", tc.getAxiom());
    assertEquals("", tc.getWff());
    assertArrayEquals(new String[] { "" }, tc.getAxiomName());
  }

  @Test
  void savingAgainRefreshesTheCache() throws Exception {
    // Saving the same short name a second time has to replace what getAxiom returns; a stale
    // cached read would fail the second assertion.
    IWAxiom ax = new IWAxiom();
    ax.setShortName("Cached");
    ax.setEnglishExample("old");
    ax.toDAML();
    assertEquals("old", IWAxiom.getAxiom(IWRegistry.getURI(7, "Cached")).getEnglishExample());
    ax.setEnglishExample("new");
    ax.toDAML();
    assertEquals("new", IWAxiom.getAxiom(IWRegistry.getURI(7, "Cached")).getEnglishExample());
  }

  @Test
  void crawlingListsAllEntriesOrOneSubmitters() throws Exception {
    // setSubmitter takes the submitter's registry URI (type 5), while the crawl filter below takes
    // the bare name.
    IWOrganization mine = new IWOrganization();
    mine.setShortName("DemoOrg");
    mine.setSubmitter(IWRegistry.getURI(5, "demo"));
    mine.toDAML();
    // RegistryCrawling acts as a list of short names. With only a type it lists every entry; with
    // a submitter it lists just that submitter's entries, here exactly one name each.
    RegistryCrawling all = new RegistryCrawling(4);
    assertTrue(all.containsAll(Arrays.asList("KL", "DemoOrg")), all.toString());
    assertEquals(Arrays.asList("DemoOrg"), new RegistryCrawling(4, "demo"));
    assertEquals(Arrays.asList("KL"), new RegistryCrawling(4, "alice"));
  }

  @Test
  void ontologyIsFoundByItsURL() throws Exception {
    IWOntology ont = new IWOntology();
    ont.setShortName("Food");
    ont.setURL("http://onto.example/food.daml");
    ont.toDAML();
    // loadOntologies runs after toDAML so that fromURL can find Food; a URL with no ontology gives
    // null.
    IWOntology.loadOntologies();
    assertEquals("Food", IWOntology.fromURL("http://onto.example/food.daml").getShortName());
    assertNull(IWOntology.fromURL("http://onto.example/none.daml"));
  }

  @Test
  void missingEntryIsAnRDFException() {
    // Reading an absent entry throws RDFException, while exists() answers the same question with a
    // boolean.
    assertThrows(com.hp.hpl.mesa.rdf.jena.model.RDFException.class,
                 () -> IWOrganization.fromDAML(IWRegistry.getURI(4, "Nobody")));
    assertFalse(IWRegistry.exists(4, "Nobody"));
    assertTrue(IWRegistry.exists(4, "KL"));
  }
}
