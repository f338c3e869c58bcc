package com.example.deepak.pepticulcer.contactus;

/**
 * Query screen: FeedBack's message screen, its subject taken from the "intent" extra the hub's
 * Query button adds (2, query).
 */
public class Enquiry_message extends FeedBack {

    @Override
    protected String subject() {
        if (getIntent().getIntExtra("intent", 0) == 2) {
            return "Query";
        }
        return super.subject();
    }
}
