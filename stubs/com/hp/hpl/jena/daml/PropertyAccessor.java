// Replaces Jena 1's DAML API, which no registry serves: only the members this project
// calls, handing the RDF work on to Apache Jena (org.apache.jena:jena-arq).
package com.hp.hpl.jena.daml;

import com.hp.hpl.mesa.rdf.jena.model.RDFNode;

/** The value of one property of one resource. */
public interface PropertyAccessor {

  /** The value: a Literal for text, a DAMLCommon for a resource; null when absent. */
  public RDFNode get();

  /** The resource value: a DAMLList for a list, else a DAMLInstance; null when absent. */
  public DAMLCommon getDAMLValue();
}
