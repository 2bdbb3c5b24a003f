/*
 * Recorded video segment. compareTo and compare both order segments by beginTime descending, so
 * later segments come first. equals and hashCode use only beginTime and duration and ignore peer.
 */
package com.talririo.entity.jniCall;

import com.talririo.utils.JfgUtils;

import java.io.Serializable;
import java.util.Comparator;

public class JFGVideo implements Serializable,Comparable<JFGVideo>,Comparator<JFGVideo> {

    public String peer;

	public long beginTime;// 开始时间
    public int duration;// 持续时间,秒

	public JFGVideo(String peer, long time,int duration){
		this.peer = peer;
		this.beginTime = time;
		this.duration = duration;
	}

	@Override
	public int compareTo(JFGVideo another) {
		return (this.beginTime < another.beginTime) ? 1 : ((this.beginTime == another.beginTime) ? 0 : -1);
	}

	@Override
	public int compare(JFGVideo o1, JFGVideo o2) {
		return (o1.beginTime == o2.beginTime)  ? 0 : ((o1.beginTime < o2.beginTime) ? 1 : -1);
	}

	@Override
	public boolean equals(Object obj) {
		JFGVideo a = (JFGVideo) obj;
		return (this.beginTime == a.beginTime && this.duration == a.duration);
	}

	@Override
	public int hashCode() {
		return 31 * (int) (beginTime ^ (beginTime >>> 32)) + duration;
	}

	@Override
	public String toString() {
		// beginTime is in seconds and is multiplied by 1000 for the formatter, so a beginTime of
		// 60 becomes 60000 ms; the suffix shows duration in seconds.
		return JfgUtils.DetailedDateFormat.format(beginTime * 1000L) + "    duration: "
				+ duration + " s";
	}
}
