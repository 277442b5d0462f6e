// Replaces Jena 1's DAML API, which no registry serves: only the members this project
// calls, handing the RDF work on to Apache Jena (org.apache.jena:jena-arq).
package com.hp.hpl.jena.daml;

import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import java.util.Iterator;

/** A set of DAML statements: classes, instances, properties and lists. */
public interface DAMLModel {

  public DAMLClass createDAMLClass(String uri);

  /** An instance of the class; a null uri makes it anonymous. */
  public DAMLInstance createDAMLInstance(DAMLClass cls, String uri);

  public DAMLProperty createDAMLProperty(String uri);

  public DAMLList createDAMLList(String uri);

  /** Adds the RDF/XML statements read from the URL; any failure is an RDFException. */
  public void read(String url) throws RDFException;

  /** Every resource that has a type. */
  public Iterator listDAMLInstances();
}
