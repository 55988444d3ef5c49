package ar.com.ralronia.sim.tracker.activities;

/**
 * Target of the settings entry that MainMenuActivity starts with an Intent.
 */
public class SettingsActivity
{
}
