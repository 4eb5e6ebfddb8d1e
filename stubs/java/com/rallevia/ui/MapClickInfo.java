// Stand-in for the map SDK (renderer), which can't run here: a map click carries nothing the app reads; keeps nothing in memory and draws nothing.
package com.rallevia.ui;

public class MapClickInfo {
}
