package com.norlavo.tigerapp.model;

/**
 * Holds two resource ids for a face picture; no accessors are defined here.
 */
public class Eyes {

	private int large_face_id;
	private int small_face_id;
	
}
