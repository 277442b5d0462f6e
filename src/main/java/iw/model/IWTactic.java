/*
 * Holds a registry tactic record (its axiom reference, wff reference, English description template
 * and example, and list of sources) and converts it to and from a DAML file. Loading goes through
 * getTactic, which checks the static cache _loadedTC and otherwise calls fromDAML. fromDAML reads
 * the file, fills the shared registry fields through fromDAMLRegistry and then sets the
 * tactic-specific properties. Saving through toDAML rebuilds a fresh model from the fields, writes
 * it under the registry file name and empties the cache, so later lookups read the file again.
 */
package iw.model;

import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLList;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.DAMLProperty;
import com.hp.hpl.jena.daml.PropertyAccessor;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.model.Literal;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import iw.services.IWRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Tactic record in the registry
 */

public class IWTactic extends IWModelElement {
	
	// static vars
	protected static HashMap _loadedTC = new HashMap();

	// instance vars
	protected String _axiom = "";
	/**
	 * Exposed through getWff and setWff; holds the URI of the described-from wff instance.
	 */
	protected String _spec = "";
	protected String _englishDescriptionTemplate = "";
	protected String _englishExample = "";
	/**
	 * Starts as the shared immutable empty list; addSource replaces it with a fresh list instead
	 * of adding to it.
	 */
	protected List _sources = Collections.EMPTY_LIST;

	// accessors
	public String getAxiom() {
		return (_axiom);
	}

	// axiom file name without the registry prefix and the ".daml" extension
	public String[] getAxiomName() {
		// An empty axiom yields a one-element array holding "" rather than an empty array, the
		// same convention as getSourceNames.
		if (_axiom.equals("")) return new String[] { "" };
		String[] names = new String[1];
		// Assumes _axiom begins with this registry prefix and ends in ".daml"; for example prefix
		// + "Foo.daml" gives { "Foo" }, while a string shorter than the prefix makes substring
		// throw.
		String fileName = _axiom.substring("http://www.kbase-lab.example/software/IW/registry/AX/".length());
		names[0] = fileName.substring(0, fileName.length()-".daml".length());
		return names;
	}

	public void setAxiom( String axiom ) {
		_axiom = axiom;
	}

	public String getWff() {
		return (_spec);
	}

	public void setWff( String spec ) {
		_spec = spec;
	}

	public String getEnglishDescriptionTemplate() {
		return _englishDescriptionTemplate;
	}

	public void setEnglishDescriptionTemplate( String template ) {
		_englishDescriptionTemplate = template;
	}

	public String getEnglishExample() {
		return _englishExample;
	}

	public void setEnglishExample( String example ) {
		_englishExample = example;
	}

	public List getSources() {
		return (_sources);
	}

	public void setSources( List sources ) {
		_sources = sources;
	}

	public String[] getSourceNames() {
		if (_sources.size() == 0) return new String[] { "" };
		int i = 0;
		String[] names = new String[_sources.size()];
		for (Iterator it = _sources.iterator(); it.hasNext(); ) {
			names[i++] = ((IWSource)it.next()).getShortName();
		}
		// Names come back in alphabetical order, not in the order the sources were added.
		Arrays.sort(names);
		return names;
	}
	
	public void addSource(IWSource source) {
		// Copying into a new list avoids mutating the immutable initial list and leaves any list
		// already returned by getSources unchanged.
		List srcList = new ArrayList(_sources.size() + 1);
		for (Iterator srcs = _sources.iterator(); srcs.hasNext(); ) { srcList.add(srcs.next()); }
		srcList.add(source);
		_sources = srcList;
	}

	// saves DAML version of this IWTactic object
	public void toDAML() throws RDFException {
				
		// create the DAMLModel
		_DM = new DAMLModelImpl();		

		// Only assigned inside the axiom branch below.
		DAMLProperty hasAxiom;

		// create an instance of iw:Tactic
		DAMLInstance ds = _DM.createDAMLInstance(_DM.createDAMLClass("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Tactic"), null);	

		// store registry data
		toDAMLRegistry(_DM, ds);
		
		// The axiom and wff links are written only when their fields are non-null; the stored URI
		// becomes the instance URI, which fromDAML reads back with getURI.
		if (_axiom != null) {
			DAMLInstance ax = _DM.createDAMLInstance
				(_DM.createDAMLClass("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Axiom"), _axiom);     
			hasAxiom = _DM.createDAMLProperty("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#TacticOfAxiom");
			ds.addProperty(hasAxiom, ax);
		}

		if (_spec != null) {
			DAMLInstance wff = _DM.createDAMLInstance
				(_DM.createDAMLClass("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#WFF"), _spec);
			DAMLProperty axDescribedFrom =
				_DM.createDAMLProperty("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#DescribedFrom");
			ds.addProperty(axDescribedFrom, wff);		
		}

		// The template is always written, and fromDAML reads it back without a presence check.
		ds.addProperty(_DM.createDAMLProperty("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#EnglishDescriptionTemplate"),
					   _englishDescriptionTemplate);

		if (_englishExample != null) {
			ds.addProperty(_DM.createDAMLProperty("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#EnglishExample"),
						   _englishExample);
		}

		DAMLProperty hasSources = _DM.createDAMLProperty("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#TacticSource");
		// Sources are stored only as references by URI, so each source's own file must be saved
		// separately.
		DAMLList sourceList = _DM.createDAMLList(null);
		for (Iterator sources = _sources.iterator(); sources.hasNext(); ) {
			sourceList.add(_DM.createDAMLInstance(_DM.createDAMLClass("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Source"),
												  ((IWSource)sources.next()).getURI()));
		}

		ds.addProperty(hasSources, sourceList);

		// save model to daml file
		toFile(IWRegistry.getFileName(this));

		// clear the cache of loaded tactics
		_loadedTC.clear();
	}	

	// loads an IWTactic object from the appropriate daml file
	// returns the loaded object
	public static IWTactic getTactic(String uri)
		throws RDFException, IOException {

		// if the tactic was loaded before, retrieve it
		if (_loadedTC.containsKey(uri)) {
			return ((IWTactic)_loadedTC.get(uri));		
		} else {

			// create a new daml model and load it
			IWTactic tc = IWTactic.fromDAML(uri);

			// store the instance in the cache
			_loadedTC.put(uri, tc);

			// A failing fromDAML throws before the put, so nothing is cached; entries otherwise
			// stay until the next toDAML on any tactic clears the whole map.
			return tc;
		}
	}	

	// loads an IWTactic object for the specified daml instance
	// returns the loaded object
	public static IWTactic getTactic(DAMLInstance ds)
		throws RDFException, IOException {
		// Rebuilds the full URI from namespace plus local name, so this form hits the same cache
		// key as the string form.
		return getTactic(ds.getNameSpace() + ds.getLocalName());
	}
 

	// loads an IWTactic object from the specified DAML Model and returns it
	public static IWTactic fromDAML(String URI)
		throws RDFException, IOException {

		// create new IWTactic object that can store the daml info
		IWTactic tc = new IWTactic();
		DAMLModel damlTC = null;
		DAMLInstance damlNode = null;
		// Reads the file at URI into the model obtained from the new tactic, then locates its
		// Tactic instance.
		damlTC = tc.getDAMLModel();
		damlTC.read(URI);
		damlNode = IWModelUtil.getDAMLInstance("Tactic", damlTC );

		System.out.println("TC: " + damlNode.toString());
		System.out.println("URI at loading time: " + URI);
		
		// Registry fields are filled first; the cast is needed because fromDAMLRegistry returns
		// the base type.
		tc = (IWTactic) fromDAMLRegistry(tc, damlNode, URI);
		
		PropertyAccessor axiom =
			damlNode.accessProperty
			( new PropertyImpl("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#TacticOfAxiom"));
		// A missing axiom or wff link leaves the field at its default empty string.
		if (axiom.getDAMLValue() != null) {
			tc.setAxiom(((DAMLInstance) axiom.getDAMLValue()).getURI());
		}

		PropertyAccessor spec =
			damlNode.accessProperty
			(new PropertyImpl("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#DescribedFrom"));
		if (spec.getDAMLValue() != null) {
			tc.setWff(((DAMLInstance) spec.getDAMLValue()).getURI());
		}
		tc.setEnglishDescriptionTemplate
			(((Literal)damlNode.accessProperty(
							 new PropertyImpl("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#EnglishDescriptionTemplate")
							).get()).getString());
		PropertyAccessor ex =
			damlNode.accessProperty
			(new PropertyImpl("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#EnglishExample"));
		// The example is optional, so an absent value keeps the default empty string.
		if (ex != null && ex.get() != null) {
			tc.setEnglishExample(((Literal)ex.get()).getString());
		}
		
		DAMLList sourceList = (DAMLList) damlNode.accessProperty
			(new PropertyImpl("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#TacticSource")).
			getDAMLValue();
		
		// Each source is built with IWSource.fromDAML rather than getSource, so every source file
		// (and its organizations) is read again and IWSource's cache is left untouched.
		for (Iterator srcs = sourceList.getAll(); srcs.hasNext(); ) {
			DAMLInstance src = (DAMLInstance)srcs.next();
			tc.addSource(IWSource.fromDAML(src.getURI()));
		}

		return tc;
	}	
}
