// Replaces Jena 1's DAML API, which no registry serves: only the members this project
// calls, handing the RDF work on to Apache Jena (org.apache.jena:jena-arq).
package com.hp.hpl.mesa.rdf.jena.model;

import com.hp.hpl.jena.daml.DAMLModel;

import java.io.Writer;

/** Writes a model in one RDF syntax. */
public interface RDFWriter {

  public void setNsPrefix(String prefix, String namespace);

  /** Writes the model; base may be null. */
  public void write(DAMLModel model, Writer out, String base) throws RDFException;
}
