/*
 * Builds a new list of eight faces on each call, pairing each large drawable with its thumbnail;
 * the list order gives the positions that the lists use, and index 0 is the default face.
 */
package com.norlavo.tigerapp;

import com.norlavo.tigerapp.model.Face;

import java.util.ArrayList;

/** The faces that the app offers, each a large picture and its thumbnail. */
public class DataProvider {

	public static ArrayList<Face> getFaces() {
		// Callers may change the list they get, because each call returns its own.
		ArrayList<Face> faces = new ArrayList<Face>();
		faces.add(new Face(R.drawable.i01, R.drawable.s01));
		faces.add(new Face(R.drawable.i04, R.drawable.s04));
		faces.add(new Face(R.drawable.i06, R.drawable.s06));
		faces.add(new Face(R.drawable.i10, R.drawable.s10));
		faces.add(new Face(R.drawable.i11, R.drawable.s11));
		faces.add(new Face(R.drawable.i14, R.drawable.s14));
		faces.add(new Face(R.drawable.i19, R.drawable.s19));
		faces.add(new Face(R.drawable.i20, R.drawable.s20));
		return faces;
	}
}
