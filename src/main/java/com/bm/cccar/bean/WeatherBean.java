package com.bm.cccar.bean;

import java.util.List;

/** The weather API's forecast for a place: today's date and, per place, the days' weather and the index entries. */
public class WeatherBean {
	public String date;
	public List<Results> results;

	public class Results {
		public String currentCity;
		public List<Index> index;
		public List<WeatherData> weather_data;

		public class Index {
			public String zs;
		}

		public class WeatherData {
			public String date;
			public String weather;
			public String wind;
			public String temperature;
		}
	}
}
