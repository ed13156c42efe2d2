package iu.ducret.MicrobeJ;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fathzer.soft.javaluator.DoubleEvaluator;
import com.fathzer.soft.javaluator.Function;
import com.fathzer.soft.javaluator.Parameters;

/**
 * Splitting of formulas into names and operators, and evaluation of logical criteria.
 */
public class Criteria {
	private static final Pattern COMPARATOR = Pattern.compile("==|!=|>=|<=|=|>|<");
	private static final Function SQRT = new Function("sqrt", 1);

	/**
	 * Cuts the text at runs of operator characters, never inside quotes or parentheses. A run is
	 * kept as written (spaces too) as an operator field when keepOperators; empty pieces are dropped.
	 */
	public static Field[] split(String text, String operators, boolean keepOperators) {
		ArrayList<Field> fields = new ArrayList<Field>();
		StringBuilder sb = new StringBuilder();
		boolean inOperator = false;
		char quote = 0;
		int depth = 0;
		for (char c : text.toCharArray()) {
			boolean op = quote == 0 && depth == 0 && operators.indexOf(c) >= 0;
			if (op != inOperator) {
				add(fields, sb, inOperator, keepOperators);
				inOperator = op;
			}
			if (quote != 0) {
				if (c == quote)
					quote = 0;
			} else if (c == '\'' || c == '"') {
				quote = c;
			} else if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			}
			sb.append(c);
		}
		add(fields, sb, inOperator, keepOperators);
		return fields.toArray(new Field[0]);
	}

	private static void add(ArrayList<Field> fields, StringBuilder sb, boolean operator, boolean keepOperators) {
		if (sb.length() > 0 && (keepOperators || !operator))
			fields.add(new Field(sb.toString(), operator));
		sb.setLength(0);
	}

	/**
	 * Or binds loosest, then and, then xor, then one comparison between numbers (an arithmetic side
	 * is evaluated) or texts (quotes stripped). "true" and "false" alone are booleans.
	 */
	public static boolean evalCriteria(String criteria) {
		for (String s : criteria.split("\\s+or\\s+|\\|\\|?"))
			if (evalAnd(s))
				return true;
		return false;
	}

	private static boolean evalAnd(String criteria) {
		for (String s : criteria.split("\\s+and\\s+|&&?")) {
			boolean b = false;
			for (String x : s.split("\\s+xor\\s+"))
				b ^= compare(x.trim());
			if (!b)
				return false;
		}
		return true;
	}

	private static boolean compare(String s) {
		Matcher m = COMPARATOR.matcher(s);
		if (!m.find())
			return Boolean.parseBoolean(s);
		Object a = side(s.substring(0, m.start())), b = side(s.substring(m.end()));
		int c;
		if (a instanceof Double && b instanceof Double) {
			double x = (Double) a, y = (Double) b;
			c = x < y ? -1 : x > y ? 1 : x == y ? 0 : 2;
		} else {
			c = Integer.signum(a.toString().compareTo(b.toString()));
		}
		String op = m.group();
		if (op.startsWith("="))
			return c == 0;
		if (op.equals("!="))
			return c != 0;
		if (op.startsWith(">"))
			return c == 1 || (c == 0 && op.length() > 1);
		return c == -1 || (c == 0 && op.length() > 1);
	}

	/**
	 * A number (NaN for a missing one), the value of an arithmetic expression, or the text without
	 * its quotes.
	 */
	private static Object side(String s) {
		s = s.trim();
		if (Property.isNumeric(s) || "NaN".equals(s))
			return Double.valueOf(s);
		if (Property.isEquation(s))
			return evaluate(s);
		return Property.isChar(s) ? s.substring(1, s.length() - 1) : s;
	}

	/**
	 * The value of an arithmetic expression: the evaluator's functions, plus sqrt.
	 */
	public static double evaluate(String expression) {
		Parameters p = DoubleEvaluator.getDefaultParameters();
		p.add(SQRT);
		return new DoubleEvaluator(p) {
			@Override
			protected Double evaluate(Function f, Iterator<Double> args, Object context) {
				return f == SQRT ? Math.sqrt(args.next()) : super.evaluate(f, args, context);
			}
		}.evaluate(expression);
	}
}
