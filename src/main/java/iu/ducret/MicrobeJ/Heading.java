/*
 * Parses a column heading of the form label#formula into typed tokens and evaluates it for one
 * Data row, optionally using sub-results of a Result. Parsing happens in setHeader, which every
 * constructor and every label or formula setter reruns, so the tokens and flags always follow the
 * current formula. getValue resolves each token to a value. It returns a lone value as it is, or
 * joins several into text that is then judged as a criterion, an equation, a number or plain text.
 * Headings also round-trip through XML and serve as nested arguments of function tokens.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;
import java.util.ArrayList;

import com.fathzer.soft.javaluator.DoubleEvaluator;

import org.apache.commons.lang3.SerializationUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Heading implements Serializable, Xmlable, Comparable{

	private int index;
	private String label, formula, heading;
	private int width;
	private boolean isEditable = false, ascendingOrder;
	/**
	 * Tokens built by setHeader and read in order by getValue.
	 */
	private Key[] fields;
	private boolean isActive = true, isSelected = false, isDeleted = false, isHidden = false;
	/**
	 * Derived by setHeader from the formula; isFormula is true whenever the label and the formula
	 * differ.
	 */
	private boolean isAlphaNumeric, isNumeric, isFormula, isString, isEmpty;
	/**
	 * number holds the constant of a numeric formula. string holds a literal formula with its
	 * first and last characters removed.
	 */
	private double number;
	private String string;
	/**
	 * Token type codes kept in Key.type; STATISTIC and FUNCTION tokens also carry a stat code.
	 */
	private static final int ALPHA_NUMERIC=0, NUMERIC=1, STATISTIC=2, MULTIPLE=3, 
			FUNCTION=4, OPERATOR=5, STRING=6;
	public static final String FORMULA_CHAR = "#";
	public static final String OPERATORS = "><=!&|+/*- ";
	/**
	 * A name's position here is its stat code, 0 to 15, and it must match the cases in getValue;
	 * fit names get codes after these.
	 */
	public static final String[] STATISTIC_NAME = new String[]{"mean", "median", "min", "max", "count", 
			"percentage", "first", "last", "get", "stdv", "sem", "amplitude", "iqr", "meanstdv", "meansem", "median[iqr]"};
	private static final long serialVersionUID = 1L;

	public Heading(){
		this("");
	}

	/**
	 * Text before the first # becomes the label and the rest the formula, so "Area#length*width"
	 * gives label "Area" and formula "length*width". Without #, both equal the heading and
	 * containsFormula returns false.
	 */
	public Heading(String heading){
		this.heading = heading;
		if(heading.contains(FORMULA_CHAR)){
			this.label = heading.substring(0, heading.indexOf(FORMULA_CHAR));
			this.formula = heading.substring(heading.indexOf(FORMULA_CHAR) + 1);
		}else{
			this.label = heading;
			this.formula = heading;
		}
		this.ascendingOrder = false;
		this.width = 50;
		setHeader();
	}

	/**
	 * Unlike the one-string constructor, this leaves width at 0 and rebuilds the heading text from
	 * the two parts.
	 */
	public Heading(String label, String formula){
		this.label = label;
		this.formula = formula;
		setHeading();
		setHeader();
	}

	public void setLabel(String label){
		this.label = label;
		setHeading();
		setHeader();
	}

	public String getLabel(){
		return label;
	}

	public void setIndex(int index){
		this.index = index;
	}

	public int getIndex(){
		return index;
	}

	public void setWidth(int width){
		this.width = width;
	}

	public int getWidth(){
		return width;
	}

	/**
	 * A formula equal to the label is not written out, so plain column headings carry no #.
	 */
	private void setHeading(){
		heading = label.equals(formula) ? label : label + FORMULA_CHAR + formula;
	}

	public String getHeading(){
		return heading;
	}

	public String getFormula(){
		return formula;
	}
	
	public boolean containsFormula(){
		return isFormula;
	}

	/**
	 * Making the formula equal to the label turns containsFormula false again.
	 */
	public void clearFormula(){
		setFormula(label);
	}

	public void setFormula(String formula){
		this.formula = formula;
		setHeading();
		setHeader();
	}

	public void setActive(boolean active){
		isActive = active;
	}

	public boolean isActive(){
		return isActive;
	}

	public void setSelected(boolean selected){
		isSelected = selected;
	}

	public boolean isSelected(){
		return isSelected;
	}

	public void setDeleted(boolean deleted){
		isDeleted = deleted;
	}

	public boolean isDeleted(){
		return isDeleted;
	}

	public void setHidden(boolean hidden){
		isHidden = hidden;
	}

	public boolean isHidden(){
		return isHidden;
	}
	
	public boolean isListeable(){
		return !isHidden && !isDeleted;
	}

	public boolean isEditable(){
		return isEditable;
	}

	public void setEditable(boolean editable){
		this.isEditable = editable;
	}

	public boolean isAscendingOrder(){
		return ascendingOrder;
	}

	public boolean switchSortingOrder(){
		this.ascendingOrder = !this.ascendingOrder;
		return this.ascendingOrder;
	}

	public boolean isEmpty(){
		return isEmpty;
	}

	public boolean isIdentical(Heading h){
		return h != null && isIdentical(h.getHeading());
	}

	/**
	 * A deleted heading never matches; otherwise either the full heading text or the label alone
	 * matches.
	 */
	public boolean isIdentical(String heading){
		return !isDeleted() && (this.getHeading().equals(heading) || this.getLabel().equals(heading));
	}

	/**
	 * The checks run in order: empty, numeric constant, single alphanumeric name, literal string,
	 * and only then a split into tokens on the OPERATORS characters.
	 */
	private void setHeader(){
		isEmpty = formula.isEmpty();
		isNumeric = Property.isNumeric(formula);
		isAlphaNumeric = Property.isAlphaNumeric(formula);
		isFormula = !label.equals(formula);
		isString = Property.isChar(formula);
		ArrayList<Key> akeys = new ArrayList<Key>();
		if(isNumeric){
			number = Property.toDouble(formula);
		}else if(isAlphaNumeric){
			// This key is stored, but getValue answers an alphanumeric formula with
			// data.get(formula) before it looks at fields.
			akeys.add(new Key(formula, ALPHA_NUMERIC));
		}else if(isString){
			// A literal of two characters or fewer becomes empty.
			string = formula.length() > 2 ? formula.substring(1, formula.length()-1) : "";
		}else{
			Field[] temp = Criteria.split(formula, OPERATORS, true);
			for(int i=0; i<temp.length; i++){
				String f = temp[i].getLabel();
				Key key = new Key(f);
				if(temp[i].isOperator()){
					key.setType(OPERATOR);
				}else if(Property.isNumeric(f)){
					key.setType(NUMERIC);
				}else if(Property.isChar(f)){
					key.setType(STRING);
				}else if(Property.isAlphaNumeric(f)){
					// The words and, or and xor count as operators even though they look like
					// column names.
					if("and".equals(f) || "or".equals(f) || "xor".equals(f)){
						key.setType(OPERATOR);
					}else{
						key.setType(ALPHA_NUMERIC);
					}
				}else if(f.contains("(") && f.matches("[\\w]+\\.[a-zA-Z\\[\\]]+[(]{1}[\\w\\.,]*[)]{1}")){
					key.setType(STATISTIC);
					String stat = f.substring(f.indexOf(".") + 1, f.indexOf("("));
					if(!"frap".equals(stat)){
						// The loop runs one step past the statistic names. For a fit name at
						// position k, each non-matching step writes k plus the step index, so the
						// last step leaves k plus STATISTIC_NAME.length. A name in neither list
						// leaves stat at 0, which getValue reads as mean.
						for(int j=0; j<=STATISTIC_NAME.length; j++){
							if(j < STATISTIC_NAME.length && STATISTIC_NAME[j].equals(stat)){
								key.setStat(j);
								break;
							}else{
								for(int k = 0; k < Fit.FIT_NAME.length; k++){
									if(Fit.FIT_NAME[k].equals(stat)){
										key.setStat(k + j);
										break;
									}							
								}
							}
						}
					}else{
						// 100 selects the FrapValue case in getValue; its arguments are the time,
						// value and optional distance columns.
						key.setStat(100);
					}
					// Parameter 0 is the sub-result name and the arguments follow it; "()" gives a
					// single empty argument.
					key.addParameter(f.substring(0, f.indexOf(".")));
					String par = f.contains("()") ? "" : f.substring(f.indexOf("(")+1, f.indexOf(")"));
					if(par.contains(",")){
						String[] values = par.split(",");
						for(String v : values) key.addParameter(v);
					}else{
						key.addParameter(par);
					}
				}else if(f.contains("(") && f.matches("[a-zA-Z]+[(]{1}[\\w,=<>\\.']*[)]{1}")){
					key.setType(FUNCTION);
					String name = f.substring(0, f.indexOf("("));
					if("bin".equals(name)){
						key.setStat(1);
					}else if("concat".equals(name)){
						key.setStat(2);
					}else if("if".equals(name)){
						key.setStat(3);
					}else{
						key.setStat(0);
					}
					key.addParameter(name);
					String par = f.contains("()") ? "" : f.substring(f.indexOf("(")+1, f.indexOf(")"));
					key.addParameter(par);
					// Each comma-separated argument is also parsed as its own Heading, which
					// concat and if evaluate recursively.
					for(String v : par.split(",")){
						Heading h = new Heading(v);
						key.addHeading(h);
					}
				}else if(f.contains(".") && f.matches("[\\w]+\\.[\\w]+.*")){
					key.setType(MULTIPLE);
					key.addParameter(f.substring(0, f.indexOf(".")));
					key.addParameter(f.substring(f.indexOf(".")+1, f.length()));
				}else{
					key.setType(ALPHA_NUMERIC);
				}
				akeys.add(key);
			}
		}
		fields = akeys.toArray(new Key[0]);
		
	}

	public boolean isAlphaNumeric(){
		return isAlphaNumeric;
	}

	/**
	 * Constants, literals and plain column names return at once. After that, any token that
	 * resolves to null makes the whole result null.
	 */
	public Object getValue(Result result, Data data){
		if(isEmpty) return null;
		if(isNumeric) return number;
		if(isString) return string;
		if(isAlphaNumeric) return data.get(formula);
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<fields.length; i++){
			Object obj = null;
			switch(fields[i].getType()){
				case ALPHA_NUMERIC:
					// A missing column gives null rather than a gap in the joined text.
					if(data.contains(fields[i].getValue())){
						obj = data.get(fields[i].getValue());
					}else{
						return null;}
					break;
				case NUMERIC:
					obj = fields[i].getValue();
					break;
				case OPERATOR:
					obj = fields[i].getValue();
					break;
				case STATISTIC:
					if(result != null){
						// Statistics need a Result; a missing Result or sub-result gives null.
						Result sub = result.getSubResult(fields[i].getParameter(0), true);
						if(sub != null){
							String param = fields[i].getParameter(1);
							switch(fields[i].getStat()){
								case 0: 
									obj = new Double(Geometry.mean(sub.getDataD(param, data.id))); 
									break;
								case 1: 
									obj = new Double(Geometry.median(sub.getDataD(param, data.id))); 
									break;
								case 2: 
									obj = new Double(Geometry.min(sub.getDataD(param, data.id))); 
									break;
								case 3: 
									obj = new Double(Geometry.max(sub.getDataD(param, data.id))); 
									break;
								case 4: 
									// With an empty column name the count is the number of entries
									// rather than Geometry.count of the values.
									double[] d = sub.getDataD(param, data.id);
									obj = param.length() > 0 ? new Double(Geometry.count(d)) : 
										new Double(d.length); 
									break;
								case 5: 
									obj = new Double(sub.getPercentage(param, data.id)); 
									break;
								case 6:
									obj = Geometry.first(sub.getDataO(param, data.id));
									break;
								case 7:
									obj = Geometry.last(sub.getDataO(param, data.id));
									break;
								case 8:
									// "get" takes a 1-based index and a column name, so
									// "cells.get(3,name)" returns the third value of name. It
									// gives null when the index is out of range or no column is
									// named.
									String cat = fields[i].getParameter(2);
									int n = Property.toInt(fields[i].getParameter(1)) - 1;
									if(!cat.isEmpty()){
										Object[] temp2 = sub.getDataO(cat, data.id);
										obj = n >= 0 && n < temp2.length ? temp2[n] : null;
									}
									break;
								case 9: 
									obj = new Double(Geometry.stdev(sub.getDataD(param, data.id))); 
									break;
								case 10: 
									obj = new Double(Geometry.sem(sub.getDataD(param, data.id))); 
									break;
								case 11: 
									obj = new Double(Geometry.amplitude(sub.getDataD(param, data.id))); 
									break;
								case 12: 
									obj = new Double(Geometry.iqr(sub.getDataD(param, data.id))); 
									break;
								case 13: 
									obj = Geometry.getStatObject(Geometry.MEAN_STDV, sub.getDataD(param, data.id)); 
									break;
								case 14: 
									obj = Geometry.getStatObject(Geometry.MEAN_SEM, sub.getDataD(param, data.id)); 
									break;
								case 15: 
									obj = Geometry.getStatObject(Geometry.MEDIAN_IQR, sub.getDataD(param, data.id)); 
									break;
								case 100:
									double[] time = sub.getDataD(fields[i].getParameter(1), data.id);
									double[] values = sub.getDataD(fields[i].getParameter(2), data.id);
									double[] dist = fields[i].getParameter(3).isEmpty() ? null : 
										sub.getDataD(fields[i].getParameter(3), data.id);
									// Returned at once, without joining it with any other token.
									return new FrapValue(time, values, dist);
								default:
									// Fit codes start after the statistic names; a remainder of 0
									// yields null. The fit gets every column argument.
									int n2 = fields[i].getStat() - STATISTIC_NAME.length;
									ArrayList<String> columns = fields[i].parameters;
									obj = n2 > 0 ? new Fit(n2, sub, columns.subList(1, columns.size()).toArray(new String[0]), data.id) : null; 
									break;
							}
						}else{return null;}
					}else{
						return null;
					}
					break;
				case MULTIPLE:
					String field1 = fields[i].getParameter(0);
					String field2 = fields[i].getParameter(1);
					// When the row holds the full dotted token or the owner name, the value is
					// read from the row using the full token as the key.
					if(data.contains(fields[i].getValue()) || data.contains(field1)){
						obj = data.get(fields[i].getValue());
						break;
					}else if(result != null){
						// Otherwise, an owner naming a sub-result averages field2 over it. Any
						// other owner is looked up as a parent row, or is the row itself when it
						// names this Result, ignoring case.
						if(result.containsSubResult(field1)){
							Result r1 = result.getSubResult(field1);
							if(r1 != null){
								obj = Geometry.mean(r1.getDataD(field2, data.id));
								break;
							}else{
								return null;
							}
						}else{
							Data ref = result.getName().toLowerCase().equals(field1.toLowerCase()) ? 
									data : result.getParentData(data, field1);
							if(ref != null){
								// INDEX reads the row's index; any other value is passed through
								// duplicateObject.
								obj = field2.equals("INDEX") ? ref.getIndex() : duplicateObject(ref.get(field2));		
							}else{
								return null;
							}
							break;
						}
					}else{
						return null;
					}
				case FUNCTION:
					String function = fields[i].getParameter(0);
					String args = fields[i].getParameter(1);
					switch(fields[i].getStat()){
						case 0: 
							// The argument column is read as text and sent as name(text). An empty
							// value skips evaluation except for random, and evaluation errors are
							// shown and leave null.
							String s = args.isEmpty() ? "" : data.getS(args);
							String eval = function + "(" + s + ")";
							if(!s.isEmpty() || "random".equals(function)){
								try{
									obj = Criteria.evaluate(eval);
								}catch(IllegalArgumentException e){
									MJ.showError("Heading.getValue: " + e);
								}
							}
							break;
						case 1: 
							String[] p = args.split(",");
							// bin needs exactly four arguments: the column, two float bounds and
							// an int count.
							if(p.length == 4){
								obj = Geometry.getBin(data.getF(p[0]), Property.toFloat(p[1]), Property.toFloat(p[2]), Property.toInt(p[3]));
							}else{
								return null;
							}
							break;
						case 2: 
							StringBuilder temp = new StringBuilder();
							for(Heading h : fields[i].headings){
								Object hobj = h.getValue(result, data);
								if(hobj != null) temp.append(hobj.toString());
							}
							// concat returns at once and skips null parts, so it is never joined
							// with other tokens.
							return temp.toString();
						case 3:
							// The condition must evaluate to a Boolean. With no third argument, a
							// false condition yields null.
							if(fields[i].headings.size() >= 2){
								Heading h1 = fields[i].getHeading(0);
								Heading h2 = fields[i].getHeading(1);
								Heading h3 = fields[i].getHeading(2);
								Object hobj1 = h1 != null ? h1.getValue(result, data) : null;
								Object hobj2 = h2 != null ? h2.getValue(result, data) : null;
								Object hobj3 = h3 != null ? h3.getValue(result, data) : null;
								if(hobj1 instanceof Boolean){
									obj = ((Boolean) hobj1).booleanValue() ? hobj2 : hobj3;
								}else{
									return null;
								}
							}else{
								return null;
							}
					}
					break;			
				case STRING:
					String sstring = fields[i].getValue();
					obj = sstring.length() > 2 ? sstring.substring(1, sstring.length()-1) : "";
					break;
			}
			if(obj != null){
				// A single token keeps its own type; several are joined as text.
				if(fields.length > 1){
					sb.append(Property.toString(obj, 9));
				}else{
					return obj;
				}
			}else{
				return null;
			}
		}
		// Example: "length*2" with length 3.5 joins to text such as "3.5*2", which is evaluated to
		// 7.0 when Property.isEquation accepts it; a comparison becomes a Boolean instead.
		if(sb.length() > 0){
			String obj = sb.toString();
			if(Property.isCriteria(obj)){
				return new Boolean(Criteria.evalCriteria(obj));
			}else if(Property.isEquation(obj)){
				try{
					return new Double(new DoubleEvaluator().evaluate(obj));
				}catch(IllegalArgumentException e){
					MJ.showError("Heading.getValue: " + e);
					return null;
				}
			}else if(Property.isNumeric(obj)){
				return new Double(obj);
			}else{
				return obj;
			}
		}else{
			return null;
		}
	}

	/**
	 * Compares the heading text with another Heading or a String; any other argument, or a null
	 * heading, gives -1.
	 */
	@Override
	public int compareTo(Object h){
		if(h instanceof Heading){
			Heading head = (Heading) h;
			if(heading != null && head.heading != null){
				return heading.compareTo(head.heading);
			}
		}else if(h instanceof String){
			String sh = (String) h;
			if(heading != null){
				return heading.compareTo(sh);
			}
		}
		return -1;
	}

	@Override
	public String toString(){
		return heading;
	}

	/**
	 * Keeps the order of the non-null, non-empty entries.
	 */
	public static String[] removeEmptyString(String[] list){
		ArrayList<String> array = new ArrayList<String>();
		for(String s : list) if(s != null && s.length() > 0) array.add(s);
		return array.toArray(new String[0]);
	}

	/**
	 * Only the label, the formula and the active, hidden and selected flags are written; width,
	 * index, sort order and the deleted and editable flags are lost.
	 */
	@Override
	public Element getElement(Document doc){
		Element header = doc.createElement("heading");
		header.setAttribute("label", label);
		header.setAttribute("formula", formula);
		header.setAttribute("active", Boolean.toString(isActive));
		header.setAttribute("hidden", Boolean.toString(isHidden));
		header.setAttribute("selected", Boolean.toString(isSelected));
		header.setAttribute("class", this.getClass().getName());
		return header;
	}

	@Override
	public Object getObject(Element e){
		if(e != null && e.getNodeName().equals("heading")){
			Heading h = new Heading(e.getAttribute("label"), e.getAttribute("formula"));
			h.setActive(Boolean.valueOf(e.getAttribute("active")));
			h.setHidden(Boolean.valueOf(e.getAttribute("hidden")));
			h.setSelected(Boolean.valueOf(e.getAttribute("selected")));
			return h;
		}
		return null;
	}
	
	/**
	 * Serializable values are deep-copied with SerializationUtils.clone, so the caller gets its
	 * own copy; other values come back as the same reference.
	 */
	public static Object duplicateObject(Object o){
		if(o instanceof Serializable){
			return SerializationUtils.clone((Serializable)o);
		}
		return o;
	}

	/**
	 * One formula token; as an inner class, each Key holds a reference to the Heading that created
	 * it.
	 */
	public class Key implements Serializable{

		public final String value;
		/**
		 * type is one of the token codes above; stat is the statistic, fit or function code for
		 * STATISTIC and FUNCTION tokens.
		 */
		public int type, stat;
		public ArrayList<String> parameters;
		public ArrayList<Heading> headings;

		public Key(String value){
			this(value, ALPHA_NUMERIC);
		}

		public Key(String value, int type){
			this.value = value;
			this.type = type;
			parameters = new ArrayList<String>();
			headings = new ArrayList<Heading>();
		}

		public String getValue(){
			return value;
		}

		public void setType(int type){
			this.type = type;
		}

		public int getType(){
			return type;
		}

		public void setStat(int stat){
			this.stat = stat;
		}

		public int getStat(){
			return stat;
		}

		public void addParameter(String object){
			parameters.add(object);
		}

		/**
		 * An out-of-range index gives an empty string, so absent arguments read as "".
		 */
		public String getParameter(int i){
			return i >= 0 && i < parameters.size() ? parameters.get(i) : "";
		}

		public void addHeading(Heading object){
			headings.add(object);
		}

		/**
		 * An out-of-range index gives null, which the if function checks before evaluating.
		 */
		public Heading getHeading(int i){
			return i >= 0 && i < headings.size() ? headings.get(i) : null;
		}

		private static final long serialVersionUID = 1L;

	}

}
