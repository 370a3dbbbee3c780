package com.netease.nimlib.sdk.team;

/**
 * Stand-in for the NetEase IM SDK's TeamService. The app only fetches it (YXHelper); the
 * in-process stand-in keeps no teams.
 */
public class TeamService {
}
