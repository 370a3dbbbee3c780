package com.galveto.maitian.event;

public class DeleteSearchBrokerEvent {
}
