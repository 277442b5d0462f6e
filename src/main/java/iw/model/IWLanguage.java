/*
 * Registry entry for a language: the common registry fields plus the sources that describe it.
 * toDAML writes the entry to its registry file, with the sources as a DAML list of iw:Source
 * references by URI. fromDAML reads a published entry and loads each listed source through
 * IWSource.getSource.
 */
package iw.model;

import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLList;
import com.hp.hpl.jena.daml.DAMLModel;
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

/**
 * Language record in the registry
 */

public class IWLanguage extends IWModelElement {

	/**
	 * Starts as the shared immutable empty list. addSource replaces it with a new list instead of
	 * changing it, so no call ever writes into EMPTY_LIST.
	 */
	protected List _sources = Collections.EMPTY_LIST;

	public String[] getSourceNames() {
		// With no sources this returns one empty name rather than an empty array. Details.row
		// skips empty names, so the row comes out blank.
		if (_sources.size() == 0) return new String[] { "" };
		int i = 0;
		String[] names = new String[_sources.size()];
		for (Iterator it = _sources.iterator(); it.hasNext(); ) {
			names[i++] = ((IWSource)it.next()).getShortName();
		}
		// The names are sorted, so the order shown can differ from the stored one: sources added
		// as B then A show as A, B.
		Arrays.sort(names);
		return names;
	}

	public void addSource(IWSource source) {
		List srcList = new ArrayList(_sources.size() + 1);
		srcList.addAll(_sources);
		srcList.add(source);
		_sources = srcList;
	}

	// saves DAML version of this IWLanguage object
	public void toDAML() throws RDFException {
		_DM = new DAMLModelImpl();
		DAMLInstance ds = _DM.createDAMLInstance(_DM.createDAMLClass(IWContext.iw_URI + "Language"), null);
		toDAMLRegistry(_DM, ds);

		DAMLList sourceList = _DM.createDAMLList(null);
		for (Iterator sources = _sources.iterator(); sources.hasNext(); ) {
			sourceList.add(_DM.createDAMLInstance(_DM.createDAMLClass(IWContext.iw_URI + "Source"),
							      ((IWSource)sources.next()).getURI()));
		}
		ds.addProperty(_DM.createDAMLProperty(IWContext.iw_URI + "LanguageSource"), sourceList);

		toFile(IWRegistry.getFileName(this));
	}

	// loads an IWLanguage object from the specified DAML file and returns it
	public static IWLanguage fromDAML(String URI) throws RDFException, IOException {
		IWLanguage lg = new IWLanguage();
		DAMLModel damlLG = lg.getDAMLModel();
		damlLG.read(URI);
		DAMLInstance damlNode = IWModelUtil.getDAMLInstance("Language", damlLG);
		lg = (IWLanguage) fromDAMLRegistry(lg, damlNode, URI);

		DAMLList sourceList = (DAMLList) damlNode.accessProperty
			(new PropertyImpl(IWContext.iw_URI + "LanguageSource")).getDAMLValue();
		for (Iterator srcs = sourceList.getAll(); srcs.hasNext(); ) {
			lg.addSource(IWSource.getSource(((DAMLInstance)srcs.next()).getURI()));
		}
		return lg;
	}
}
