// Replaces Jena 1's DAML API, which no registry serves: only the members this project
// calls, handing the RDF work on to Apache Jena (org.apache.jena:jena-arq).
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.mesa.rdf.jena.model.Resource;

/** A property named by its URI, as accessProperty takes it. */
public class PropertyImpl implements Resource {

  protected String _uri;

  public PropertyImpl(String uri) {
    _uri = uri;
  }

  public String getURI() {
    return _uri;
  }

  public String toString() {
    return _uri;
  }
}
