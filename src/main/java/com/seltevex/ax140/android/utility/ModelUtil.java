/*
 * Copies a list of any ISpinnerModel subtype into a new ArrayList<ISpinnerModel>, because Java
 * generics do not let an ArrayList of a subtype be passed where ArrayList<ISpinnerModel> is
 * expected; a null list throws.
 */
package com.seltevex.ax140.android.utility;

import java.util.ArrayList;

public class ModelUtil {
	public static interface ISpinnerModel {
		public String getId();
		public String toString();
		public ArrayList<ISpinnerModel> getChildren();
	}
	
	public static ArrayList<ISpinnerModel> getInterface(ArrayList<? extends ISpinnerModel> events){
		ArrayList<ISpinnerModel> descs = new ArrayList<ISpinnerModel>();
		for (ISpinnerModel desc : events){
			descs.add(desc);
		}
		return descs;
	}
}
