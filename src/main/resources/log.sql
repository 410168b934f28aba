-- Tables of cfccLogJDBCAppender (Oracle).
create sequence SEQ_OPERLOG_OPERLOGID start with 1 increment by 1;
create sequence SEQ_SYSLOG_SYSLOGID start with 1 increment by 1;

create table OperationLog (
  operlogid     number(18) primary key,
  subsystemcode varchar2(20),
  subsystemip   varchar2(40),
  userid        varchar2(50),
  loadip        varchar2(40),
  orgid         varchar2(50),
  operationname varchar2(200),
  operstatus    varchar2(2),
  happentime    date,
  usersource    number(2),
  logdetail     varchar2(4000)
);

create table SysLogInfo (
  syslogid      number(18) primary key,
  logprior      number(1),
  subsystemcode varchar2(20),
  subsystemip   varchar2(40),
  appliercode   varchar2(20),
  applierip     varchar2(40),
  operationtime date,
  logdetail     varchar2(4000)
);
