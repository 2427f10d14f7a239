package com.velsavio.newsfeed;

public class NewsfeedStyleAndroid {
}
