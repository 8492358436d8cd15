package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class DialogResultWeatherBean implements Serializable {
    private String city;
    private String date;
    private boolean recentDays;
    private WeatherBean weather;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isRecentDays() {
        return recentDays;
    }

    public void setRecentDays(boolean recentDays) {
        this.recentDays = recentDays;
    }

    public WeatherBean getWeather() {
        return weather;
    }

    public void setWeather(WeatherBean weather) {
        this.weather = weather;
    }

    public static class WeatherBean implements Serializable {
        private List<DialogResultWeatherBean.WeatherBean.WeatherDetailsBean> weatherDetails;

        public List<DialogResultWeatherBean.WeatherBean.WeatherDetailsBean> getWeatherDetails() {
            return weatherDetails;
        }

        public void setWeatherDetails(List<DialogResultWeatherBean.WeatherBean.WeatherDetailsBean> weatherDetails) {
            this.weatherDetails = weatherDetails;
        }

        public static class WeatherDetailsBean implements Serializable {
            private String date;
            private int maxTemperature;
            private int minTemperature;
            private String weather;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getMaxTemperature() {
                return maxTemperature;
            }

            public void setMaxTemperature(int maxTemperature) {
                this.maxTemperature = maxTemperature;
            }

            public int getMinTemperature() {
                return minTemperature;
            }

            public void setMinTemperature(int minTemperature) {
                this.minTemperature = minTemperature;
            }

            public String getWeather() {
                return weather;
            }

            public void setWeather(String weather) {
                this.weather = weather;
            }
        }
    }
}
