package ar.com.ralronia.sim.tracker.activities;

import android.os.Build;
import android.view.ViewGroup;

import ar.com.ralronia.sim.salesman.model.FirmType;
import ar.com.ralronia.sim.salesman.service.store.ApplicationStoreKeys;
import ar.com.ralronia.sim.tracker.R;
import ar.com.ralronia.sim.tracker.support.util.FontUtils;
import ar.com.ralronia.sim.tracker.support.util.FormatUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.holoeverywhere.app.Activity;
import org.holoeverywhere.preference.SharedPreferences;

/**
 * Abstract class which represents any application activity.<br/>
 * Inherits Activity (HoloEverywhere version)
 * 
 */
public abstract class VirtualComperActivity extends Activity {

	// Shared preferences
	private SharedPreferences applicationPreferences;

	/*
	 * Application preferences accessor methods.
	 */

	private void initializeSharedPreferences() {
		if (applicationPreferences == null)
			applicationPreferences = getSharedPreferences(
					"VirtualSalesmanPreferences",
					0);
	}

	private String getStringPreferenceField(String field) {
		initializeSharedPreferences();
		return applicationPreferences.contains(field) ? applicationPreferences
				.getString(field, "") : "";
	}

	private Long getLongPreferenceField(String field){
		initializeSharedPreferences();
		return applicationPreferences.contains(field) ? applicationPreferences.getLong(field, 0) : null;
	}
	
	private boolean getBooleanPreferenceField(String field) {
		initializeSharedPreferences();
		return applicationPreferences.contains(field) ? applicationPreferences
				.getBoolean(field, false) : false;
	}

	private Date getDatePreferenceField(String field) {
		initializeSharedPreferences();
		if (applicationPreferences.contains(field)) {
			String dateString = applicationPreferences.getString(field, "");
			if (StringUtils.isNotEmpty(dateString)) {
				try {
					return FormatUtils.getTraceNumberFormat().parse(dateString);
				} catch (Exception e) {
					return null;
				}
			}
		}
		return null;
	}

	private void setPreferenceField(String field, String value) {
		initializeSharedPreferences();
		SharedPreferences.Editor editor = applicationPreferences.edit();
		editor.putString(field, value);
		editor.commit();
	}
	
	private void setPreferenceField(String field, Long value){
		initializeSharedPreferences();
		SharedPreferences.Editor editor = applicationPreferences.edit();
		editor.putLong(field, value);
		editor.commit();
	}
	
	private void setPreferenceField(String field, boolean value) {
		initializeSharedPreferences();
		SharedPreferences.Editor editor = applicationPreferences.edit();
		editor.putBoolean(field, value);
		editor.commit();
	}

	private void setPreferenceField(String field, Date value) {
		initializeSharedPreferences();
		SharedPreferences.Editor editor = applicationPreferences.edit();
		editor.putString(field, FormatUtils.getTraceNumberFormat()
				.format(value));
		editor.commit();
	}

	/*
	 * Specific application preferences getters and setters.
	 */

	protected String getUsername() {
		return getStringPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.username");
	}

	protected void setUsername(String username) {
		setPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.username", username);
	}

	protected String getPassword() {
		return getStringPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.password");
	}
	
	protected void setPassword(String password) {
		setPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.password", password);
	}
	
	protected void setClientWarningThreshold(Long clientWarningThreshold) {
		setPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.clientWarningThreshold", clientWarningThreshold);
	}
	
	protected Long getClientWarningThreshold(){
		Long threshold = getLongPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.clientWarningThreshold");
		return threshold != null? threshold : 2000L;
	}
	
	protected void setClientAlertThreshold(Long subWholeSalerAlertThreshold) {
		setPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.clientAlertThreshold", subWholeSalerAlertThreshold);
	}
	
	protected Long getClientAlertThreshold(){
		Long threshold = getLongPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.clientAlertThreshold");
		return threshold != null? threshold : 500L;
	}
	
	protected void setSubWholeSalerWarningThreshold(Long subWholeSalerWarningThreshold) {
		setPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.subWholeSalerWarningThreshold", subWholeSalerWarningThreshold);
	}
	
	protected Long getSubWholeSalerWarningThreshold(){
		Long threshold = getLongPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.subWholeSalerWarningThreshold");
		return threshold != null? threshold : 5000L;
	}
	
	protected void setSubWholeSalerAlertThreshold(Long subWholeSalerAlertThreshold) {
		setPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.subWholeSalerAlertThreshold", subWholeSalerAlertThreshold);
	}
	
	protected Long getSubWholeSalerAlertThreshold(){
		Long threshold = getLongPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.subWholeSalerAlertThreshold");
		return threshold != null? threshold : 2000L;
	}
	
	protected boolean isRememberCredentials(){
		return getBooleanPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.rememberCredentials");
	}
	
	protected void setRememberCredentials(boolean rememberCredentials){
		setPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.rememberCredentials", rememberCredentials);
	}

	protected boolean isLogsSubmitionRememberSelection(){
		return getBooleanPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.logsSubmitionRememberSelection");
	}
	
	protected void setLogsSubmitionRememberSelection(boolean rememberSelection){
		setPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.logsSubmitionRememberSelection", rememberSelection);
	}
	
	protected boolean isLogsSubmitionAutomaticUpload(){
		return getBooleanPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.logsSubmitionAutomaticUpload");
	}
	
	protected void setLogsSubmitionAutomaticUpload(boolean automaticUpload){
		setPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.logsSubmitionAutomaticUpload", automaticUpload);
	}
	
	protected boolean isTwoDaysReportWarningDismissed() {
		return getBooleanPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.twoDaysReportWarningDismissed");
	}
	
	protected void setTwoDaysReportWarningDismissed(boolean warningDismissed) {
		setPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.twoDaysReportWarningDismissed", warningDismissed);
	}

	protected void setServerHost(String serverHost) {
		setPreferenceField(ApplicationStoreKeys.SERVER_HOST, serverHost);
	}

	protected void setServerPort(Long serverPort) {
		setPreferenceField(ApplicationStoreKeys.SERVER_PORT, serverPort);
	}

	protected void setPenalizationDate(Date penalizationDate) {
		setPreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.penalizationDate", penalizationDate);
	}

	protected Date getPenalizationDate() {
		return getDatePreferenceField("ar.com.ralronia.virtualcomper.mobile.android.salesman.penalizationDate");
	}
	
	protected void setFirmListVersion(FirmType firmType, Long responsableId, Date version) {
		setPreferenceField(firmType + "."+ responsableId.longValue(), version);
	}
	
	protected Date getFirmListVersion(FirmType firmType, Long responsableId) {
		return getDatePreferenceField(firmType + "."+ responsableId.longValue());
	}

	/*
	 * Notification methods.
	 */

	private void showNotification(int stringResource, Style style) {
		Crouton.makeText(this, stringResource, style).show();
	}
	
	private void showNotification(String message, Style style) {
		Crouton.makeText(this, message, style).show();
	}
	
	protected void showErrorMessage(int stringResource) {
		showNotification(stringResource, Style.ALERT);
	}
	
	protected void showErrorMessage(String message) {
		showNotification(message, Style.ALERT);
	}
	
	protected void showWarningMessage(int stringResource) {
		showNotification(stringResource, Style.INFO);
	}

	protected void showSuccessfulMessage(int stringResource) {
		showNotification(stringResource, Style.CONFIRM);
	}

	/*
	 * Overriden methods.
	 */

	@Override
	protected void onDestroy() {
		Crouton.cancelAllCroutons();
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		super.finish();
		if (!(this instanceof MainMenuActivity) && !(this instanceof UserLoginActivity))
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);    
	}
	
	protected void setRobotoFont(){
		if (Build.VERSION.SDK_INT < 11) {
			ViewGroup godfatherView = (ViewGroup) getWindow().getDecorView();
			FontUtils.setRobotoFont(this, godfatherView);
		}
	}
}
