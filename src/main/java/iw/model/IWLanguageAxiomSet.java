/*
 * Holds a language axiom set, a list of sources and a list of axioms on top of the common registry
 * fields, and converts it to and from DAML. toDAML rebuilds the inherited model from scratch: it
 * creates one anonymous set instance, stamps the common fields through toDAMLRegistry, attaches
 * two DAML lists of instances named by each source's and axiom's URI, and then writes the model to
 * the file IWRegistry names for this object. fromDAML reverses this by reading a file into a fresh
 * object's model, locating the set instance, restoring the common fields, and resolving each list
 * member by URI into the lists through the add methods.
 */
package iw.model;

import com.hp.hpl.jena.daml.DAMLClass;
import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLList;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.DAMLProperty;
import com.hp.hpl.jena.daml.PropertyAccessor;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import iw.services.IWRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IWLanguageAxiomSet extends IWModelElement {

  /**
   * Lists of IWSource and IWAxiom; the add methods replace them with a fresh copy instead of
   * changing them in place.
   */
  protected List _sources;
  protected List _axioms;

  public IWLanguageAxiomSet() {

    super();

    // These start as the immutable empty list, which is safe because the add methods never call
    // add on the current list.
    _sources = Collections.EMPTY_LIST;
    _axioms = Collections.EMPTY_LIST;
        		
  }

  public List getSources() {

    return _sources;

  }

  public void setSources(List sources) {

    this._sources = sources;

  }

  /** Note the list of source names is sorted alphabetically */
  public String[] getSourceNames() {
		
    // An empty list yields a one-element array holding an empty string, not an empty array, so
    // callers always get at least one entry.
    if (_sources.size() == 0) return new String[] { "" };

    int i = 0;
    String[] names = new String[_sources.size()];
    Iterator iter = _sources.iterator();
    while (iter.hasNext()) {

      IWSource source = (IWSource) iter.next();
      names[i++] = source.getShortName();

    }

    // Sorting breaks the link between array index and list position: short names "b" then "a" come
    // back as {"a", "b"}.
    Arrays.sort(names);
    return names;

  }

  public void addSource(IWSource source) {

    // Copy-then-append leaves any list passed to setSources untouched, at the cost of a full copy
    // on every add.
    List newlist = new ArrayList(_sources.size() + 1);
    Iterator iter = _sources.iterator();
    while (iter.hasNext()) {
      newlist.add(iter.next());
    }
    newlist.add(source);
    _sources = newlist;

  }

  public List getAxioms() {

    return _axioms;

  }

  public void setAxioms(List axioms) {

    this._axioms = axioms;

  }

  /** Note the list of axioms names is sorted alphabetically */
  public String[] getAxiomNames() {
		
    if (_axioms.size() == 0)
      return new String[] {""};

    int i = 0;
    String[] names = new String[_axioms.size()];
    Iterator iter = _axioms.iterator();
    while(iter.hasNext()) {
      IWAxiom axiom = (IWAxiom) iter.next();
      names[i++] = axiom.getShortName();
    }
    Arrays.sort(names);
    return names;

  }

  public void addAxiom(IWAxiom axiom) {

    List newlist = new ArrayList(_axioms.size() + 1);
    Iterator iter = _axioms.iterator();
    while (iter.hasNext()) {
      newlist.add(iter.next());
    }
    newlist.add(axiom);
    _axioms = newlist;

  }
	
  public void toDAML() throws RDFException {

    DAMLProperty prop = null;
    // A new model replaces _DM on every call, so repeated calls never pile up statements; toFile
    // later serializes this same model.
    _DM = new DAMLModelImpl();
    DAMLClass cls = 
      _DM.createDAMLClass("http://www.kbase-lab.example/software/IW/spec/iw.daml#LanguageAxiomSet");
    DAMLInstance axiomSet = _DM.createDAMLInstance(cls, null);
    DAMLInstance instance = null;

    // Besides adding the common properties, this updates the last submission date, and the first
    // one when it is empty.
    this.toDAMLRegistry(_DM, axiomSet);

    prop = _DM.createDAMLProperty("http://www.kbase-lab.example/software/IW/spec/iw.daml#LanguageAxiomSetSource");
    DAMLList list = _DM.createDAMLList(null);
    int i = 0;
    Iterator iter = _sources.iterator();
    while (iter.hasNext()) {

      cls = _DM.createDAMLClass("http://www.kbase-lab.example/software/IW/spec/iw.daml#Source");
      // Each source is written only as an instance named by its URI, so its own details live
      // elsewhere.
      instance = _DM.createDAMLInstance(cls, 
					((IWSource) iter.next()).getURI());
      list.add(instance);
      System.out.println("Dumping src " + i++);

    }
    axiomSet.addProperty(prop, list);
    prop = _DM.createDAMLProperty("http://www.kbase-lab.example/software/IW/spec/iw.daml#hasAxiom");

    list = _DM.createDAMLList(null);
    i = 0;
    iter = _axioms.iterator();
    while (iter.hasNext()) {

      cls = _DM.createDAMLClass("http://www.kbase-lab.example/software/IW/spec/iw.daml#Axiom");
      instance = _DM.createDAMLInstance(cls, 
					((IWAxiom) iter.next()).getURI());
      list.add(instance);
      System.out.println("Dumping Axiom "+ i++);

    }
    axiomSet.addProperty(prop, list);

    // Serialization happens only after both lists are attached, so the file holds the complete
    // set.
    this.toFile(IWRegistry.getFileName(this));

  }

  public static IWLanguageAxiomSet fromDAML(String filename)
       throws RDFException, IOException {

    IWLanguageAxiomSet lax = new IWLanguageAxiomSet();

    DAMLList list = null;

    // Reading goes into the model the constructor created, which is the model the registry lookup
    // below searches.
    DAMLModel DM = lax.getDAMLModel();
    DM.read(filename);

    // Returns the first instance whose type is LanguageAxiomSet and that has an id, or null if
    // there is none.
    DAMLInstance instance = IWModelUtil.getDAMLInstance("LanguageAxiomSet", DM);

    // Also sets the short name and URI from the file name, which must therefore carry the
    // axiom-set registry prefix and a ".daml" suffix.
    lax = (IWLanguageAxiomSet) fromDAMLRegistry(lax, instance, filename);

    System.out.println("Full name: " + lax.getFullName());
    System.out.println("URL: " + lax.getURL());

    PropertyAccessor propSources = 
      instance.accessProperty(new PropertyImpl(
				 "http://www.kbase-lab.example/software/IW/spec/iw.daml#LanguageAxiomSetSource"));
    // The cast assumes the property holds a DAML list, as toDAML writes it.
    list = (DAMLList) propSources.getDAMLValue();
    Iterator iter = list.getAll();
    while (iter.hasNext()) {
      DAMLInstance srcInstance = (DAMLInstance) iter.next();
      // Each URI is turned back into a source object; list order in the file becomes the order of
      // _sources.
      IWSource src = IWSource.getSource(srcInstance.getURI());
      lax.addSource(src);
    }

    PropertyAccessor propAxioms = 
      instance.accessProperty(new PropertyImpl(
				 "http://www.kbase-lab.example/software/IW/spec/iw.daml#hasAxiom"));
    list = (DAMLList) propAxioms.getDAMLValue();
    iter = list.getAll();
    while (iter.hasNext()) {
      DAMLInstance axInstance = (DAMLInstance) iter.next();
      IWAxiom ax = IWAxiom.getAxiom(axInstance.getURI());
      lax.addAxiom(ax);
    }

    return lax;

  }

}
