package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.bean.newhouse.WsInitAppointmentPage;

/**
* @description WsInitAppointmentPage
*/
public class WsInitAppointmentPageBean extends Pager<WsInitAppointmentPage>{
}
