/*
 * One titled section of terms text, with its paragraphs kept as a list of strings in the order
 * given; Terms_DTO holds a list of these.
 */
package com.evvotec.cabs.international.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class SubSections_DTO implements Serializable {
	private ArrayList<String> Paragraph;

	private String Title;

	
	public ArrayList<String> getParagraph() {
		return Paragraph;
	}

	public void setParagraph(ArrayList<String> paragraph) {
		Paragraph = paragraph;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

}
