package iw.services;

import iw.model.IWOntology;

public class DetailsOntology extends Details {

  protected IWOntology _ontology;

  // With a url the ontology is found by its URL among all registered ones, else by short name.
  public DetailsOntology(int header, String value, String url) {
    // With a url the title names that url, so a failure message names what was looked for.
    super(header, "Ontology " + ((url == null) ? value : url));
    try {
      if (url != null) {
        // All ontologies are loaded first, because fromURL searches among the ones already loaded.
        IWOntology.loadOntologies();
        _ontology = IWOntology.fromURL(url);
      } else {
        _ontology = IWOntology.getOntology(IWRegistry.getURI(3, value));
      }
      registry(_ontology);
      row("Description", text(_ontology.getDescription()));
      row("Version", text(_ontology.getVersion()));
      row("Source(s)", _ontology.getSourceNames(), 5);
    } catch (Exception e) {
      // Cleared so that after a partial read, getShortName reports that none was found.
      _ontology = null;
      unreadable("ontology", (url == null) ? value : url);
    }
  }

  // The short name of the ontology found; empty when none was.
  public String getShortName() {
    return (_ontology == null) ? "" : _ontology.getShortName();
  }
}
