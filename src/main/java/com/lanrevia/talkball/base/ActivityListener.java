package com.lanrevia.talkball.base;

/**
 * 界面生命周期监听
 */
public interface ActivityListener {
}
