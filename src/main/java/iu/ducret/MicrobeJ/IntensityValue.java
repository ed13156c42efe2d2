package iu.ducret.MicrobeJ;

/**
 * The intensity of an object: the value is the mean of channel 0, the statistics of each channel
 * are sub-values ("mean", "max" ... for channel 0, "mean2", "max2" ... for channel 1).
 */
public class IntensityValue extends FloatValue {

	private static final long serialVersionUID = 1L;

	public IntensityValue(Channel channel) {
		for (int c = 0; c < channel.size(); c++) {
			ImStatistics stat = channel.get(c);
			if (stat == null)
				continue;
			double[] values = stat.getValues();
			for (int i = 0; i < values.length; i++)
				set(ImStatistics.LABELS[i] + (c > 0 ? Integer.toString(c + 1) : ""), values[i]);
			if (c == 0)
				set(stat.mean);
		}
	}
}
