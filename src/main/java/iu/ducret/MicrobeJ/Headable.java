/*
 * Contract for objects whose values are read and written by heading name, whose keys are picked
 * with a regex argument, and which build Swing menus of those keys for an action listener.
 */
package iu.ducret.MicrobeJ;

import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public interface Headable{
	Object get();
	Object get(String heading);
	void set(String heading, Object value);
	Set<String> keys(String regex, boolean groupRegex);
	JPopupMenu getJPopupMenu(ActionListener listener);
	JPopupMenu getJPopupMenu(String regex, ActionListener listener);
	JMenu getJMenu(String name, String regex, ActionListener listener);
	String getName();
	void setName(String name);
	boolean isEmpty();
}
