/*
 * Holds one ImStatistics per channel in an array whose size is fixed at construction; set and get
 * take a 0-based channel index, and slots never set stay null.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;

/**
 * The intensity statistics of an object in each channel.
 */
public class Channel implements Serializable {

	private final ImStatistics[] statistics;
	private static final long serialVersionUID = 1L;

	public Channel(int n) {
		statistics = new ImStatistics[n];
	}

	public void set(int channel, ImStatistics stat) {
		statistics[channel] = stat;
	}

	public ImStatistics get(int channel) {
		return statistics[channel];
	}

	public int size() {
		return statistics.length;
	}
}
