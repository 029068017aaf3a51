package com.lanrevia.talkball;

public final class R {
}
