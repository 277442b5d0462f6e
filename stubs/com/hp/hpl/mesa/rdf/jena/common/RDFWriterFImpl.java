// Replaces Jena 1's DAML API, which no registry serves: only the members this project
// calls, handing the RDF work on to Apache Jena (org.apache.jena:jena-arq).
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;
import com.hp.hpl.mesa.rdf.jena.model.RDFWriter;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.util.ResourceUtils;

import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hands out writers for the syntax names that Apache Jena knows, such as "RDF/XML-ABBREV". A
 * resource with the empty URI, an unset reference, is written as rdf:about="" or
 * rdf:resource="", which Apache Jena does not write itself.
 */
public class RDFWriterFImpl {

  protected static final String EMPTY = "urn:x-daml-stub:empty-reference";

  public RDFWriter getWriter(final String lang) {
    return new RDFWriter() {
      private HashMap _prefixes = new HashMap();

      public void setNsPrefix(String prefix, String namespace) {
        _prefixes.put(prefix, namespace);
      }

      public void write(DAMLModel model, Writer out, String base) throws RDFException {
        Model jena = ((DAMLModelImpl) model).getJenaModel();
        // Unlike Jena 1, writing changes the model: prefixes stay set and the empty-URI resource
        // stays renamed to EMPTY.
        for (Iterator i = _prefixes.entrySet().iterator(); i.hasNext();) {
          Map.Entry e = (Map.Entry) i.next();
          jena.setNsPrefix((String) e.getKey(), (String) e.getValue());
        }
        Resource empty = jena.createResource("");
        if (jena.containsResource(empty)) ResourceUtils.renameResource(empty, EMPTY);
        try {
          StringWriter text = new StringWriter();
          jena.write(text, lang, base);
          out.write(text.toString().replace("\"" + EMPTY + "\"", "\"\""));
        } catch (Exception e) {
          throw new RDFException(e.toString());
        }
      }
    };
  }
}
