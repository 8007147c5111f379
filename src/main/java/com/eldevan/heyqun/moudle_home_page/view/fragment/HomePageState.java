package com.eldevan.heyqun.moudle_home_page.view.fragment;

import com.eldevan.heyqun.entity.CourseCardType;

import java.util.List;

/**
 * Card types the home page last loaded, kept for screens that offer them to buy.
 */
public class HomePageState {
    public static List<CourseCardType> cardTypes;
}
