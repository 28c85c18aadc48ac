package com.melberex.rescue.ui.activities;

/**
 * Audio player wrapper for the negotiation recording. Screens only hold a reference to it.
 */
public class MusicPlayer {
}
