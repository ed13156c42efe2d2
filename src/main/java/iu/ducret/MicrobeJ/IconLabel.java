/*
 * Pairs a title with an optional Swing icon; toString returns the title, so components that show
 * an object through toString display it.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;

import javax.swing.ImageIcon;

public class IconLabel implements Serializable, Cloneable{

	public ImageIcon icon;
	public String title;
	public int index;

	/**
	 * Starts with an empty title and no icon.
	 */
	public IconLabel(){
		this("", null);
	}

	public IconLabel(String s, ImageIcon i){
		title=s;
		icon=i;
	}

	public ImageIcon getIcon(){
		return icon;
	}

	public String getTitle(){
		return title;
	}

	public void setIcon(ImageIcon value){
		this.icon=value;
	}

	public void setTitle(String value){
		this.title=value;
	}

	@Override
	public String toString(){
		return title;
	}

	private static final long serialVersionUID = 1L;
}
