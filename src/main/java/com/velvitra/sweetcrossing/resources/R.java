package com.velvitra.sweetcrossing.resources;

public final class R {
	private R() {}

	public static final class xml {
		private xml() {}

		public static final int file_paths = 2131623937;
	}

	public static final class style {
		private style() {}

		public static final int BaseUnityTheme = 2131492864;
		public static final int UnityThemeSelector = 2131492876;
		public static final int UnityThemeSelector_Translucent = 2131492877;
	}

	public static final class string {
		private string() {}

		public static final int app_name = 2131427344;
		public static final int com_crashlytics_android_build_id = 2131427347;
		public static final int default_web_client_id = 2131427366;
		public static final int facebook_app_id = 2131427368;
		public static final int facebook_content_provider = 2131427369;
		public static final int facebook_init_provider = 2131427370;
		public static final int firebase_database_url = 2131427372;
		public static final int gcm_defaultSenderId = 2131427374;
		public static final int google_api_key = 2131427375;
		public static final int google_app_id = 2131427376;
		public static final int google_crash_reporting_api_key = 2131427377;
		public static final int google_games_app_id = 2131427378;
		public static final int google_storage_bucket = 2131427379;
		public static final int notification_channelid = 2131427404;
		public static final int project_id = 2131427408;
	}

	public static final class layout {
		private layout() {}

		public static final int clear = 2131296277;
		public static final int layoutmain = 2131296281;
	}

	public static final class id {
		private id() {}

		public static final int progressbar_view = 2131165486;
	}

	public static final class drawable {
		private drawable() {}

		public static final int app_icon = 2131099676;
		public static final int not = 2131099822;
	}
}
