/*
 * Holds one league record and, in the inner Team class, the teams that belong to it, both as plain
 * get/set value objects that can be serialized. A League owns its team list by reference. Each
 * Team instance is tied to an enclosing League object because Team is an inner, not static nested,
 * class. Team.parse builds teams from a JSON array and gives each its own throwaway League, so
 * parsed teams are not linked to any League's team_list.
 */
package com.lanrevia.talkball.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class League implements Serializable {
	
	/**
	 * Changing this value makes League objects serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String band_id;
	private String country;
	private String event_id;
	private String grade;
	private String id;
	/**
	 * Selection flag kept only in memory; nothing in this class sets it except setSelect, so it
	 * starts false.
	 */
	private boolean isSelect;
	private String league_logo;
	private String league_name;
	private String league_short_name;
	private String listorder;
	/**
	 * Stored and returned by reference, so changes made through getTeam_list alter this League's
	 * own list.
	 */
	private ArrayList<Team> team_list;
	private String team_num;
	
	public String getBand_id() {
		return band_id;
	}

	public String getCountry() {
		return country;
	}


	public String getEvent_id() {
		return event_id;
	}

	public String getGrade() {
		return grade;
	}

	public String getId() {
		return id;
	}

	public String getLeague_logo() {
		return league_logo;
	}

	public String getLeague_name() {
		return league_name;
	}

	public String getLeague_short_name() {
		return league_short_name;
	}

	public String getListorder() {
		return listorder;
	}

	public ArrayList<Team> getTeam_list() {
		return team_list;
	}

	public String getTeam_num() {
		return team_num;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setBand_id(String band_id) {
		this.band_id = band_id;
	}

	public void setCountry(String country) {
		this.country = country;
	}


	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLeague_logo(String league_logo) {
		this.league_logo = league_logo;
	}

	public void setLeague_name(String league_name) {
		this.league_name = league_name;
	}

	public void setLeague_short_name(String league_short_name) {
		this.league_short_name = league_short_name;
	}

	public void setListorder(String listorder) {
		this.listorder = listorder;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setTeam_list(ArrayList<Team> team_list) {
		this.team_list = team_list;
	}

	public void setTeam_num(String team_num) {
		this.team_num = team_num;
	}

	/**
	 * Because Team is an inner class, serializing a Team also serializes the League object that
	 * encloses it.
	 */
	public class Team implements Serializable{
		
		private static final long serialVersionUID = 1L;
		
		private String id;
		private String league_id;
		private String logo;
		private boolean isSelect;
		private String team_name;
		private String team_name_en;
		private String web_name;
		
		public String getId() {
			return id;
		}
		public String getLeague_id() {
			return league_id;
		}
		public String getLogo() {
			return logo;
		}
		public String getTeam_name() {
			return team_name;
		}
		public String getTeam_name_en() {
			return team_name_en;
		}
		public String getWeb_name() {
			return web_name;
		}
		public boolean isSelect() {
			return isSelect;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setLeague_id(String league_id) {
			this.league_id = league_id;
		}
		public void setLogo(String logo) {
			this.logo = logo;
		}
		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}
		public void setTeam_name(String team_name) {
			this.team_name = team_name;
		}
		public void setTeam_name_en(String team_name_en) {
			this.team_name_en = team_name_en;
		}
		public void setWeb_name(String web_name) {
			this.web_name = web_name;
		}

		/**
		 * 新版接口的球队数组; 各球队属于一个新建的 League
		 */
		public static java.util.List<Team> parse(org.json.JSONArray array) {
			java.util.List<Team> teams = new ArrayList<Team>();
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject object = array.optJSONObject(i);
				// A fresh League serves only as the required enclosing instance; it holds no data
				// and does not get this team added to its team_list.
				Team team = new League().new Team();
				// optString yields an empty string for a missing key, so absent fields become ""
				// rather than null; isSelect is not read and stays false.
				team.setId(object.optString("id"));
				team.setLeague_id(object.optString("league_id"));
				team.setLogo(object.optString("logo"));
				team.setTeam_name(object.optString("team_name"));
				team.setTeam_name_en(object.optString("team_name_en"));
				team.setWeb_name(object.optString("web_name"));
				teams.add(team);
			}
			return teams;
		}
	}
}
